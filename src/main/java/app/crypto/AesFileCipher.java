/*
 * Encrypts and decrypts files with AES, using a key that createKey builds from the account name.
 * openEncryptingStream wraps a file output stream for writing. decrypt reads a whole file back
 * through a cipher stream into a byte array.
 */
package app.crypto;

import android.content.Context;
import android.support.v4.media.session.DataSource;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import session.AccountUtils;

public final class AesFileCipher extends DataSource {

	@Override
	public final byte[] decrypt(Context context, File file) throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {

		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, createKey(context));
		CipherInputStream inputStream = new CipherInputStream(new FileInputStream(file), cipher);

		// The encrypted file is longer than its content by the padding: keep only what is read.
		byte[] data = new byte[(int) file.length()];
		// Bytes are read one at a time, and length counts those stored, so the copy below trims
		// the buffer. Example: a 32-byte file holding 20 bytes of content yields 20 bytes.
		int length = 0;
		try {
			for (int read; (read = inputStream.read()) != -1; length++)
				data[length] = (byte) read;
		} finally {
			// Closing in finally releases the file even when reading throws.
			inputStream.close();
		}
		return Arrays.copyOf(data, length);
	}

	@Override
	public final CipherOutputStream openEncryptingStream(Context context, File file)
			throws FileNotFoundException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, createKey(context));
		// The caller owns the returned stream and must close it so the final cipher block is
		// written.
		return new CipherOutputStream(new FileOutputStream(file), cipher);
	}

	// The key is the first 16 bytes of the account name, zero padded
	public static SecretKeySpec createKey(Context context) {
		final String accountName = AccountUtils.getAccountName(context);
		// With no account name, null is returned instead of a key.
		if (TextUtils.isEmpty(accountName))
			return null;
		byte[] key = new byte[16];
		byte[] rawKey = accountName.getBytes();
		// The bytes come from the platform default charset. Example: a 5-byte name fills key[0..4]
		// and leaves 11 zero bytes, while a 20-byte name keeps only its first 16.
		System.arraycopy(rawKey, 0, key, 0, Math.min(rawKey.length, key.length));
		return new SecretKeySpec(key, "AES");
	}
}

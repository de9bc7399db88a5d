/*
 * A DataSource whose decrypt and openEncryptingStream methods both throw
 * UnsupportedOperationException, so it cannot read or write files.
 */
package app.crypto;

import android.content.Context;
import android.support.v4.media.session.DataSource;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.crypto.CipherOutputStream;

public final class RsaFileCipher extends DataSource {

	static {
		Date start = new GregorianCalendar(2015, Calendar.JANUARY, 1).getTime();
		Date end = new GregorianCalendar(2045, Calendar.JANUARY, 1).getTime();
	}

	@Override
	public final byte[] decrypt(Context context, File file) {
		// Callers needing file contents have to use another DataSource, such as AesFileCipher.
		throw new UnsupportedOperationException("This operation cannot be done with RSAEncryptor");
	}

	@Override
	public final CipherOutputStream openEncryptingStream(Context context, File file) {
		throw new UnsupportedOperationException("This operation cannot be done with RSAEncryptor");
	}
}

package app.crypto;

/**
 * The cipher that keeps stored files encrypted: AES selects AesFileCipher, RSA RsaFileCipher.
 */
public enum CipherType {
    AES,
    RSA
}

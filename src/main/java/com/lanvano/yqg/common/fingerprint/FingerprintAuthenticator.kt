package com.lanvano.yqg.common.fingerprint

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Makes the cipher that a fingerprint authentication unlocks: an AES key in the Android key store
 * that needs the user's authentication, and a cipher set up to encrypt with it. The listener gets
 * the CryptoObject at once. Where the device has no Android key store, the key is a plain AES key.
 */
class FingerprintAuthenticator(listener: AuthenticatorListener) {

    interface AuthenticatorListener {
        fun onAuthenticated(cryptoObject: FingerprintManagerCompat.CryptoObject)
    }

    private var cipher: Cipher? = null

    init {
        val c = Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7
        )
        c.init(Cipher.ENCRYPT_MODE, createKey())
        cipher = c
        listener.onAuthenticated(FingerprintManagerCompat.CryptoObject(c))
    }

    private fun createKey(): SecretKey {
        val keyStore = try {
            KeyStore.getInstance(KEY_STORE).apply { load(null) }
        } catch (e: KeyStoreException) {
            null
        }
        if (keyStore == null) {
            return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES).apply { init(256) }.generateKey()
        }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE)
        generator.init(
            KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()
        )
        return generator.generateKey()
    }

    /** Drops the cipher, so a later authentication needs a new authenticator. */
    fun cancel() {
        cipher = null
    }

    companion object {
        private const val KEY_STORE = "AndroidKeyStore"
        private const val KEY_NAME = "yqg_fingerprint_key"
    }
}

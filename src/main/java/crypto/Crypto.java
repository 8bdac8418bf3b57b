/*
 * Turns Base64 ciphertext into a UTF-8 string, using a key and IV that are given as strings and
 * taken as their UTF-8 bytes.
 */
package crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    // AES/CBC/PKCS5 over Base64 text; null when the cipher fails
    public static String decrypt(String text, String key, String iv) throws UnsupportedEncodingException {
        // AES needs a key of 16, 24 or 32 bytes and a 16-byte IV, or init throws and null comes
        // back; e.g. a 16-character ASCII key gives AES-128.
        byte[] keyBytes = key.getBytes("UTF-8");
        byte[] ivBytes = iv.getBytes("UTF-8");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}

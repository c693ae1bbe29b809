/*
 * Triple-DES (DESede) encryption and decryption helpers that all take their key from one static
 * key string, plus URL encoding and decoding helpers. Each cipher method builds its key and Cipher
 * anew on every call and shares no state with the others. The methods differ in how the key bytes
 * are padded, which transformation string they request and which Base64 flags they use, so
 * ciphertext can only be read back by a method that matches on all three. des3EncodeECB and
 * des3DecodeECB match on key derivation and transformation.
 */
package com.ml.yunmonitord.util;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AndroidDes3Util {
	 private static final String ALGORITHM = "DESede"; //定义 加密算法
	    /**
	     * Charset used to turn plaintext into bytes and decrypted bytes back into a String.
	     */
	    private static final String encoding = "utf-8";
	    /**
	     * Key material for every cipher method here; each method converts it to bytes and pads it
	     * in its own way.
	     */
	    public static final String secretKey = "SECRET_KEY_HERE";

	    /**
	     * 解密
	     * @param src 数据源
	     * @return
	     * @throws Exception
	     */
	    public static String decode(String src) throws Exception {
	        // Key derivation: bytes are zero-padded to 16, and a 16-byte key is then extended to
	        // 24 by appending its first 8 bytes. For example, a 10-byte key k0..k9 becomes k0..k9
	        // plus six zeros, then has bytes 0–7 repeated at positions 16–23. Keys longer than 16
	        // bytes skip both steps. DESedeKeySpec needs at least 24 bytes.
	        byte[] secretKeySpecData = secretKey.getBytes("UTF-8");
	        if (secretKeySpecData.length < 16) {
	            byte[] secretKeySpecData2 = new byte[16];
	            System.arraycopy(secretKeySpecData, 0, secretKeySpecData2, 0, secretKeySpecData.length);
	            secretKeySpecData = secretKeySpecData2;
	        }
	        if (secretKeySpecData.length == 16) {
	            byte[] secretKeySpecData2 = new byte[24];
	            System.arraycopy(secretKeySpecData, 0, secretKeySpecData2, 0, 16);
	            System.arraycopy(secretKeySpecData, 0, secretKeySpecData2, 16, 8);
	            secretKeySpecData = secretKeySpecData2;
	        }
	        DESedeKeySpec spec = new DESedeKeySpec(secretKeySpecData);
	        SecretKey key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec);
	        Cipher cipher = Cipher.getInstance(ALGORITHM);
	        cipher.init(Cipher.DECRYPT_MODE, key);
	        // The input must be Base64 without line breaks. Decoding and decryption failures are
	        // thrown to the caller rather than caught.
	        byte[] dest = cipher.doFinal(Base64.decode(src, Base64.NO_WRAP));
	        return new String(dest, encoding);
	    }

    /**
     * 解密
     * @param src 数据源
     * @return 解密结果，失败时为 null
     */
    public static String decode2(String src)
    {
        // Every failure is caught, printed and turned into a null return.
        try {

            // Uses the platform default charset, unlike decode's explicit UTF-8, then zero-pads
            // the bytes to 24.
            byte[] secretKeySpecData = secretKey.getBytes();
            byte[] secretKeySpecData2 = new byte[24];
            if (secretKeySpecData.length < 24) {
                System.arraycopy(secretKeySpecData, 0, secretKeySpecData2, 0, secretKeySpecData.length);
            }
            DESedeKeySpec spec = new DESedeKeySpec(secretKeySpecData2);
            SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(spec);
            Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] dest = cipher.doFinal(Base64.decode(src, Base64.DEFAULT));
            return new String(dest, encoding);

        }catch(Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Derives a zero-padded 24-byte key, then decrypts the string's own bytes directly, with no
     * Base64 step. Exceptions reach the caller.
     */
    public static String decodeTEXT(String text) throws Exception {
        byte[] secretKeySpecData = secretKey.getBytes("utf-8");
        if (secretKeySpecData.length < 24) {
            byte[] secretKeySpecData2 = new byte[24];
            System.arraycopy(secretKeySpecData, 0, secretKeySpecData2, 0, secretKeySpecData.length);
            secretKeySpecData = secretKeySpecData2;
        }
        DESedeKeySpec spec = new DESedeKeySpec(secretKeySpecData);
        SecretKey key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] dest = cipher.doFinal(text.getBytes());
        return new String(dest, encoding);
    }

    /**
     * 解密
     * @param  Origin 数据源
     * @return
     */
    public static byte[] des3DecodeECB(byte[] Origin) {
    	// Pads the key only to 16 bytes and wraps it with SecretKeySpec directly, without going
    	// through SecretKeyFactory. Returns null after printing the error on any failure.
    	byte[] secretKeySpecData;
		try {
			secretKeySpecData = secretKey.getBytes("utf-8");
            if(secretKeySpecData.length<16)
            {
                byte[] secretKeySpecData2 = new byte[16];
                System.arraycopy(secretKeySpecData,0,secretKeySpecData2,0,secretKeySpecData.length);
                secretKeySpecData = secretKeySpecData2;
            }
            SecretKey key = new SecretKeySpec(secretKeySpecData, ALGORITHM);

            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);

            return cipher.doFinal(Origin);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }

    /**
     * 解密
     * @param  Origin 数据源
     * @return
     */
    public static byte[] des3DecodeECB2(byte[] Origin) {
        // Same as des3DecodeECB, except the key is zero-padded to 24 bytes and the bare algorithm
        // name leaves mode and padding to the provider defaults.
        byte[] secretKeySpecData;
        try {
            secretKeySpecData = secretKey.getBytes("utf-8");
            if(secretKeySpecData.length<24)
            {
                byte[] secretKeySpecData2 = new byte[24];
                System.arraycopy(secretKeySpecData,0,secretKeySpecData2,0,secretKeySpecData.length);
                secretKeySpecData = secretKeySpecData2;
            }
            SecretKey key = new SecretKeySpec(secretKeySpecData, ALGORITHM);

            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);

            return cipher.doFinal(Origin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密
     * @param  Origin 数据源
     * @return
     */
    public static byte[] des3EncodeECB(byte[] Origin) {
        // Uses the same 16-byte key derivation and DESede/ECB/PKCS5Padding as des3DecodeECB, so
        // its output decrypts there. Returns null on failure.
        byte[] secretKeySpecData;
		try {
			secretKeySpecData = secretKey.getBytes("UTF-8");
            if(secretKeySpecData.length<16)
            {
                byte[] secretKeySpecData2 = new byte[16];
                System.arraycopy(secretKeySpecData,0,secretKeySpecData2,0,secretKeySpecData.length);
                secretKeySpecData = secretKeySpecData2;
            }
            SecretKey key = new SecretKeySpec(secretKeySpecData, ALGORITHM);

            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            return cipher.doFinal(Origin);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }

    /**
     * 加密
     * @param src 数据源
     * @return
     * @throws Exception
     */
    public static String encode(String src) throws Exception {
        // Uses the key's default-charset bytes with no padding, so a key shorter than 24 bytes
        // makes DESedeKeySpec throw to the caller. Base64.DEFAULT output wraps lines at 76
        // characters and ends with a newline.
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        SecretKey key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] dest = cipher.doFinal(src.getBytes(encoding));
        return Base64.encodeToString(dest, Base64.DEFAULT);
    }

    /**
     * 加密
     * @param src 数据源
     * @return 加密结果，失败时为 null
     */
    public static String encode2(String src) {
        // Returns null on failure. URL_SAFE|NO_WRAP writes '-' and '_' instead of '+' and '/' and
        // adds no line breaks, so the result can go into a URL or form field as is.
        try {
            byte[] secretKeySpecData = secretKey.getBytes();
            byte[] secretKeySpecData2 = new byte[24];
            if (secretKeySpecData.length < 24) {
                System.arraycopy(secretKeySpecData, 0, secretKeySpecData2, 0, secretKeySpecData.length);
            }
            DESedeKeySpec spec = new DESedeKeySpec(secretKeySpecData2);
            SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(spec);
            Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] dest = cipher.doFinal(src.getBytes(encoding));
            return Base64.encodeToString(dest, Base64.URL_SAFE|Base64.NO_WRAP);
        }catch(Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * @param str 要转换的字符串
     * @return
     * @description URLEncod转换
     */
    public static String toURLEncoded(String str) {

        // Null and empty input both return "" rather than null.
        if (str == null || str.equals("")) {
            return "";
        }

        try {
            str = new String(str.getBytes(), "UTF-8");
            // Form encoding as UTF-8, e.g. "a b&c" becomes "a+b%26c". An exception here is printed
            // and yields "".
            str = URLEncoder.encode(str, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return str;
    }

    /**
     * Inverse of toURLEncoded: "+" becomes a space and %XX escapes are read as UTF-8. A malformed
     * escape such as "%zz" throws IllegalArgumentException, which is caught and returns "".
     */
    public static String toURLDecoded(String str) {

        if (str == null || str.equals("")) {
            return "";
        }

        try {
            str = new String(str.getBytes(), "UTF-8");
            str = URLDecoder.decode(str, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return str;
    }
}

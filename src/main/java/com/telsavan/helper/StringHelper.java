/*
 * Static helper that turns a string into its SHA-1 digest as 40 uppercase hex characters, and
 * returns an empty string on any failure, including null input.
 */
package com.telsavan.helper;

import java.math.BigInteger;
import java.security.MessageDigest;

public class StringHelper {
    // SHA-1 해시 (대문자 16진수, 실패 시 빈 문자열)
    public static String encodeSha1(String str) throws Exception{
        String SHA = "";

        try{
            MessageDigest sh = MessageDigest.getInstance("SHA-1");
            sh.update(str.getBytes("UTF-8"));

            byte byteData[] = sh.digest();

            // Signum 1 keeps the value positive, and %040x pads with leading zeros so a digest
            // that starts with zero bytes still yields 40 digits.
            BigInteger bigInteger = new BigInteger(1, byteData);
            SHA = String.format("%040x", bigInteger);
            SHA = SHA.toUpperCase();
        }catch(Exception e){
            SHA = "";
        }

        return SHA;
    }
}

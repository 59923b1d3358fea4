/*
 * Encrypts and decrypts strings with GNU Crypto's Rijndael cipher in 16-byte blocks, using the key
 * string's bytes as the key. encrypt space-pads the text to whole blocks, enciphers each block
 * alone and returns Base64, while decrypt reverses this but keeps the padding. main runs one round
 * trip from two arguments.
 */
package com.solvonex.ice9.algo.client.message.util;

import gnu.crypto.cipher.Rijndael;
import gnu.crypto.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class CryptograhicUtils {
    
    //encrypt with 16 byte blocks, message padded with spaces
	public static String encrypt(String msg, String skey) throws InvalidKeyException, UnsupportedEncodingException{
	    Rijndael rin = new Rijndael();
	    byte[] byteKey = skey.getBytes();
	    // A key whose byte length the cipher does not accept fails here with InvalidKeyException,
	    // before the message is touched.
	    Object key = rin.makeKey(byteKey, 16); //16 bytes block size
	
	    // An empty message needs no padding and encrypts to an empty array.
	    while(msg.length()%16!=0){
	        msg = msg+" ";
	    }
	    
	    byte[] msgb = msg.getBytes("UTF8");
	    // multi-byte characters can leave the encoded bytes short of a full block
	    while(msgb.length%16!=0){
	        // Each space is one UTF-8 byte: "héllo" padded to 16 characters encodes to 17 bytes,
	        // so 15 more spaces reach 32.
	        msg = msg+" ";
	        msgb = msg.getBytes("UTF8");
	    }
	    byte[] encryptedText = new byte[msgb.length];
	
	    for(int i=0;i<msgb.length;i+=16){
	        // Each block is enciphered alone at the same offset, so equal plaintext blocks give
	        // equal ciphertext blocks.
	        rin.encrypt(msgb, i, encryptedText, i, key, 16);
	    }
	    return Base64.encode(encryptedText);
	}
	
	public static String decrypt(String msg, String skey) throws InvalidKeyException, UnsupportedEncodingException{
	    Rijndael rin = new Rijndael();
	    byte[] byteKey = skey.getBytes();
	    Object key = rin.makeKey(byteKey, 16); //16 bytes block size
	
	    while(msg.length()%16!=0){
	        msg = msg+" ";
	    }
	    
	    byte[] msgb = Base64.decode(msg);
	    byte[] decryptedText = new byte[msgb.length];
	
	    for(int i=0;i<msgb.length;i+=16){
	        rin.decrypt(msgb, i, decryptedText, i, key, 16);
	    }
	
	    // The padding spaces added by encrypt are still on the result, which is why main trims it.
	    return new String(decryptedText, "UTF8");
	}
	
	
	//test encrypt and decrypt with length 128 bit
	public static void main(String[] args) {
	    
	    if(args.length==2){
	        String msg = args[0];
	        String key = args[1];
	        String encrypted = "";
	        String decrypted = "";
	        
	        System.out.println("clear message: "+msg);
	        
	        try {
	            encrypted = encrypt(msg, key);
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	            return;
	        } catch (InvalidKeyException e) {
	            e.printStackTrace();
	            return;
	        }
	        System.out.println("encrypted message: "+encrypted);
	        
	        try {
	            decrypted = decrypt(encrypted, key);
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	            return;
	        } catch (InvalidKeyException e) {
	            e.printStackTrace();
	            return;
	        }
	        System.out.println("decrypted message: "+decrypted.trim());
	    }else{
	        System.out.println("usage: ");
	        System.out.println("CryptographyWithReusedPass [message] [skey]\n key must have length 16 ");
	    }
	}
	
	
}

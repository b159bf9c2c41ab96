package com.ps.viewer.finance;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's JSON was signed by Google Play with the app's key.
 */
public class Security {
	
	private static final String	TAG						= "Security";
	
	private static final String	KEY_FACTORY_ALGORITHM	= "RSA";
	
	private static final String	SIGNATURE_ALGORITHM		= "SHA1withRSA";
	
	/**
	 * The app's Base64-encoded RSA public key (X.509) from the Play Console. The project ships
	 * none, so it is empty and every purchase is refused.
	 */
	public static final String	BASE_64_ENCODED_PUBLIC_KEY	= "";
	
	/**
	 * True only when the signature is a valid SHA1withRSA signature of the JSON under the app's
	 * public key. Empty data, an empty key or any failure gives false.
	 */
	public static boolean verifyPurchase(final String signedData, final String signature) {
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)
		    || TextUtils.isEmpty(BASE_64_ENCODED_PUBLIC_KEY)) {
			Log.w(TAG, "Purchase verification failed: missing data or key.");
			return false;
		}
		try {
			final byte[] decodedKey = Base64.decode(BASE_64_ENCODED_PUBLIC_KEY, Base64.DEFAULT);
			final PublicKey publicKey = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
			    .generatePublic(new X509EncodedKeySpec(decodedKey));
			final byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
			final Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
			verifier.initVerify(publicKey);
			verifier.update(signedData.getBytes());
			return verifier.verify(signatureBytes);
		}
		catch (IllegalArgumentException | NoSuchAlgorithmException | InvalidKeySpecException
		    | InvalidKeyException | SignatureException e) {
			Log.w(TAG, "Purchase verification failed.", e);
			return false;
		}
	}
}

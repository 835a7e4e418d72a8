/*
 * Reads the installed package's signing certificates, hashes the first one's character form and,
 * when that hash differs from a fixed value, schedules the whole process to end after a short
 * random delay on the main thread.
 */
package com.bralalio.guard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {
	
	
		public static void checkSignature(Context context) {
			String expectedHash = "1064545897";
	        Signature[] signatureArray = null;
	        try {
	            // Any failure in this lookup is swallowed, which leaves signatureArray null so the
	            // check below does nothing.
	            android.content.pm.PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
	            signatureArray = packageInfo.signatures;
	        } catch (Exception e) {

	        }
	        if (signatureArray != null &&signatureArray[0]!=null) {
	            String appSignature = signatureArray[0].toCharsString();
	            // Only the first signature's String hashCode is compared with expectedHash parsed as an
	            // int; a mismatch schedules the exit.
	            if (appSignature != null && appSignature.hashCode() != Integer.parseInt(expectedHash)) {
	                // The handler is bound to the main looper, so the exit runs on the UI thread
	                // whichever thread called this method.
	                Handler handler = new Handler(Looper.getMainLooper());
					
				// For example, nextInt returning 3 gives 5, which is posted as 5000 ms.
				int delayInSeconds = new Random().nextInt(5) + 2; // 2到6秒

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 延时退出
						System.exit(0);
					}
				}, delayInSeconds * 1000);
	            }
	        }
		}
	

}

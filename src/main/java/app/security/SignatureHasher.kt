/*
 * Produces a fingerprint string for the app's own signing certificates: each signature is SHA-1
 * hashed, Base64-encoded and joined with ':'. A failed package lookup or a missing algorithm
 * returns an empty string.
 */
package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHasher {
    @JvmStatic
    fun hashSignatures(ctx: Context): String {
        try {
            val signatures = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES).signatures!!
            val builder = StringBuilder()
            val sha1 = MessageDigest.getInstance("SHA1")
            for (signature in signatures) {
                sha1.update(signature.toByteArray())
                // digest() resets the MessageDigest, so each signature is hashed on its own; two
                // signatures yield "A:B".
                val digest = sha1.digest()
                builder.append(Base64.encodeToString(digest, 0)).append(":")
            }
            // Remove last ':'
            if (builder.isNotEmpty())
                builder.setLength(builder.length - 1)
            return builder.toString();
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }

    }
}

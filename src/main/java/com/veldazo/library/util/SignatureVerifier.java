/*
 * Checks the app's signing certificate against an expected fingerprint. The constructor computes
 * the SHA-1 of the first signing certificate's encoding as colon-separated uppercase hex, and
 * verify() compares it with the expected string after trimming both. The comparison is exact, so
 * the expected value must use the same format, e.g. "0A:FF:..." with uppercase letters and colons.
 */
package com.veldazo.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 签名校验器
 */
@ModuleAnnotation("library")
public class SignatureVerifier {
    // 上下文
    private Context context;

    // 实际的签名 SHA-1 值
    private String actualSha1 = null;

    // 期望的签名 SHA-1 值
    private String expectedSha1 = null;

    /**
     * 创建校验器
     *
     * @param context      上下文
     * @param expectedSha1 期望的签名 SHA-1 值
     */
    public SignatureVerifier(Context context, String expectedSha1) {
        this.context = context;
        this.expectedSha1 = expectedSha1;
        // Computed once here; verify reuses this value.
        this.actualSha1 = computeSha1();
    }

    /**
     * 将字节数组转换成十六进制表示的字符串
     *
     * @param array 字节数组
     * @return 十六进制表示的字符串
     */
    private String bytesToHex(byte[] array) {
        StringBuilder sb = new StringBuilder(array.length * 2);
        for (int i = 0; i < array.length; i++) {
            // Bytes are signed, so negative values widen to eight hex digits, e.g. -1 gives
            // "ffffffff"; one-digit results are zero-padded and longer ones cut to their last two
            // digits.
            String hex = Integer.toHexString(array[i]);
            int length = hex.length();
            if (length == 1) {
                hex = "0" + hex;
            }
            if (length > 2) {
                hex = hex.substring(length - 2, length);
            }
            // Uppercased and joined with ':' between bytes, e.g. {0x0A, -1} becomes "0A:FF".
            sb.append(hex.toUpperCase());
            if (i < array.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }


    /**
     * 校验
     *
     * @return 校验状态
     */
    public boolean verify() {
        if (expectedSha1 != null) {
            // Trimming tolerates whitespace around either value; the match itself is
            // case-sensitive.
            actualSha1 = actualSha1.trim();
            expectedSha1 = expectedSha1.trim();
            if (actualSha1.equals(expectedSha1)) {
                return true;
            }
        } else {
            // A null expected value always fails verification, and the message goes to Logger2,
            // which prints nothing.
            Logger2.logDebug("未给定真实的签名 SHA-1 值");
        }
        return false;
    }

    /**
     * 计算签名的 SHA-1 值
     *
     * @return 签名的 SHA-1 值
     */
    public String computeSha1() {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Only the first signature is hashed, so any additional signers are ignored.
        byte[] cert = packageInfo.signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            // The X.509 factory parses the DER-encoded certificate bytes.
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            // The digest covers the whole encoded certificate.
            byte[] publicKey = MessageDigest.getInstance("SHA1").digest(c.getEncoded());
            hexString = bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        // Null when digesting or encoding fails.
        return hexString;
    }

}

package com.lanvano.bananalibrary.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

/**
 * assetName is either an asset path ending in .crt or the certificate text itself.
 */
public class CertificateLoader {
    private String assetName;
    private final Context context;

    public CertificateLoader(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    /**
     * Returns null when the factory, the asset or the parse fails. Errors are only printed.
     */
    public Certificate loadCertificate() {
        Certificate ca = null;
        InputStream is = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            is = openAsset();
            ca = cf.generateCertificate(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return ca;
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 以 .crt 结尾时从 assets 读取，否则把字符串本身当作证书内容
    private InputStream openAsset() throws IOException {
        return isAssetPath(assetName) ?
                context.getAssets().open(assetName) : new ByteArrayInputStream(assetName.getBytes());
    }

    private boolean isAssetPath(String name) {
        // A null or empty name counts as inline content, not as a path.
        return !TextUtils.isEmpty(name) && name.endsWith(".crt");
    }
}

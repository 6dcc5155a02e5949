// Stand-in for BGA QRCode's ScanBoxView: the scan box, showing its tip text.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView here whose text is the tip; the library's ScanBoxView is a plain View that draws its
 * box.
 */
public class ScanBoxView extends TextView {

    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return getText().toString();
    }

    public void setTipText(String tipText) {
        setText(tipText);
    }
}

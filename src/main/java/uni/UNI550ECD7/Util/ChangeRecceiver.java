/*
 * Keeps the most recent Intent delivered to one shared receiver instance and, on request, reads
 * its persistentDataPath string extra.
 */
package uni.UNI550ECD7.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChangeRecceiver extends BroadcastReceiver {

    /**
     * Created when the class loads, and the private constructor leaves getInstance as the only way
     * to reach it.
     */
    private static ChangeRecceiver changeRecceiver = new ChangeRecceiver();

    private ChangeRecceiver() {
    }

    public static ChangeRecceiver getInstance() {
        return changeRecceiver;
    }

    public Intent m_Intent;

    @Override
    public void onReceive(Context context, Intent intent) {
        Debug.e("onReceive:", "内部接收");
        m_Intent = intent;
    }

    /**
     * Returns null until a broadcast has arrived, or when the latest one has no persistentDataPath
     * extra.
     */
    public String AppPerDataPath() {
        if (m_Intent != null)
            if (m_Intent.getStringExtra("persistentDataPath") != null)
                return m_Intent.getStringExtra("persistentDataPath");
        return null;
    }
}

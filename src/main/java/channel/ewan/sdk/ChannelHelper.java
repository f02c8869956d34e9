/*
 * Obtains device identifiers through the MdidSdk library and passes them on. getDeviceIds starts
 * the library through MdidSdkHelper and logs its return code, and the library later reports
 * through OnSupport. OnSupport stores OAID, VAID and AAID in static fields of CabbageSDKAPP and
 * hands a text summary to the AppIdsUpdater given to the constructor.
 */
package channel.ewan.sdk;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.jedi.cabbagesdk.base.CabbageSDKAPP;

public class ChannelHelper implements IIdentifierListener {
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private AppIdsUpdater _listener;

    public ChannelHelper(AppIdsUpdater listener) {
        _listener = listener;
    }

    public void getDeviceIds(Context cxt) {
        long timeCost = System.currentTimeMillis();
        //CallFromReflect和DirectCall分别为反射调用和直接调用
        int errCode = CallFromReflect(cxt);
        timeCost = System.currentTimeMillis() - timeCost;
        // Each recognized return code only writes a log line; no code changes the flow, and the
        // identifiers arrive, if at all, through OnSupport.
        if (errCode == 1008612) {
            Log.d("xcc","不支持的设备");
        } else if (errCode == 1008613) {
            Log.d("xcc","加载配置文件出错");
        } else if (errCode == 1008611) {
            Log.d("xcc","不支持的设备厂商");
        } else if (errCode == 1008614) {
            Log.d("xcc","获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (errCode == 1008615) {
            Log.d("xcc","反射调用出错");
        }
        Log.d(getClass().getSimpleName(), "return value: " + errCode);
    }

    private int CallFromReflect(Context cxt) {
        //反射调用
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt) {
        //直接调用
        return new MdidSdk().InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier leaves the stored identifiers and the listener untouched.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        // Stored before the listener is checked, so the static fields are set even when the
        // constructor got a null listener.
        CabbageSDKAPP.oaid = oaid;
        CabbageSDKAPP.vaid = vaid;
        CabbageSDKAPP.aaid = aaid;

        StringBuilder sb = new StringBuilder();
        // One "label: value" line per entry, for example "support: true" followed by the OAID,
        // VAID and AAID lines.
        sb.append("support: ").append(isSupport ? "true" : "false").append("\n");
        sb.append("OAID: ").append(oaid).append("\n");
        sb.append("VAID: ").append(vaid).append("\n");
        sb.append("AAID: ").append(aaid).append("\n");

        if (_listener != null) {
            _listener.OnIdsAvalid(sb.toString());
        }
    }
}

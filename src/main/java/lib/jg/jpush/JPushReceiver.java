package lib.jg.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.jalvonex.constant.AppDataManager;
import com.jalvonex.event.MessageEvent;
import com.jalvonex.module.main.MainActivity;
import com.jalvonex.utils.ActivityLaunchUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's push receiver. It keeps the registration id for AppDataManager.getRegistrationId().
 * A message or notification whose JSON payload has "code" "103" (a new message) or "102" (a
 * wallet change) sets the matching red-point flag and posts MessageEvent with that code. Opening a
 * notification opens the main screen.
 */
public class JPushReceiver extends BaseJPushReceiver {

    private static final String CODE_MESSAGE = "103";
    private static final String CODE_WALLET = "102";

    @Override
    protected void onRegistrationId(Context context, String regId) {
        AppDataManager.getInstance().setRegistrationId(regId);
    }

    @Override
    protected void onMessage(Context context, String msg) {
        handlePayload(msg);
    }

    @Override
    protected void onNotification(Context context, String msg) {
        handlePayload(msg);
    }

    @Override
    protected void onOpenNotification(Context context) {
        ActivityLaunchUtils.startActivity(context, MainActivity.class);
    }

    private void handlePayload(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        String code;
        try {
            code = new JSONObject(msg).optString("code");
        } catch (JSONException e) {
            // A plain-text message carries no code.
            return;
        }
        if (CODE_MESSAGE.equals(code)) {
            AppDataManager.getInstance().setRedPointMineMessage(true);
        } else if (CODE_WALLET.equals(code)) {
            AppDataManager.getInstance().setRedPointWalletMessage(true);
        } else {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(code));
    }
}

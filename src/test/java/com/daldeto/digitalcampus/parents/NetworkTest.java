/*
 * Exercises the network framework against a stub campus server. Each test signs in first, so the
 * token and the user id are already in the preference config. Calls built by RetrofitClient are
 * then sent through a ResponseCallBack. The outcome helper records which callback ran and waits
 * for it, and the tests match that against a normal answer, a server error, a failed connection
 * and an unknown token. The last test checks the store behind PreferenceConfig.
 */
package com.daldeto.digitalcampus.parents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.LoginActivity;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.config.PreferenceConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;
import stubs.campus.CampusServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The framework layer: ResponseCallBack's outcomes over the app's own RetrofitClient and
 * converters, the code-20003 path, and the preference config.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private CampusServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        main = AppTestSupport.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends the call through a ResponseCallBack and answers which of its methods ran. */
    private <T> String outcome(Call<T> call) throws Exception {
        // A one-slot array lets the anonymous callback write the value the enclosing method
        // returns; it holds null until onSuccess or onField runs.
        final String[] outcome = new String[1];
        // The callback is built with the signed-in activity, which is the screen the token test
        // expects to be finished.
        call.enqueue(new ResponseCallBack<T>(main, false, "") {
            @Override
            public void onSuccess(Response<T> response) {
                outcome[0] = "success";
            }

            @Override
            public void onField() {
                outcome[0] = "field";
            }
        });
        // The callable only reads the slot, so null there means neither callback has run yet.
        return AppTestSupport.waitFor(new Callable<String>() {
            @Override
            public String call() {
                return outcome[0];
            }
        });
    }

    @Test
    public void responseCallBackReportsSuccessErrorAndFailedConnection() throws Exception {
        IConfig config = CustomApplication.getInstance().getPreferenceConfig();
        String userId = config.getString("userid", "");
        // A known user id on the notice client is the success case.
        assertEquals("success", outcome(RetrofitClient.getClientNotice(main).getChildList(userId)));

        // Student 3999 is not bound to the signed-in parent, so the unbind call ends in onField
        // and the latest toast carries 未绑定该学生.
        HashMap<String, String> notBound = new HashMap<>();
        notBound.put("parentId", userId);
        notBound.put("studentId", "3999");
        assertEquals("field", outcome(RetrofitClient.getApiInterface(main).unbind(notBound)));
        assertEquals("未绑定该学生", ShadowToast.getTextOfLatestToast());

        // Port 1 on localhost refuses the connection. The notice client fetched after the change
        // uses the new base_url_notice, so the failure also lands in onField.
        config.setString("base_url_notice", "http://127.0.0.1:1/");
        assertEquals("field", outcome(RetrofitClient.getClientNotice(main).getChildList(userId)));
    }

    @Test
    public void unknownTokenClosesTheScreensAndOpensLogin() throws Exception {
        // The stub server does not know this token, so the answer takes the forced re-login path:
        // the screen finishes, LoginActivity is started and the expiry toast shows.
        CustomApplication.getInstance().getPreferenceConfig().setString("token", "expired");
        outcome(RetrofitClient.getClientNotice(main).getChildList("1001"));
        assertTrue(main.isFinishing());
        Intent login = shadowOf(CustomApplication.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preferenceConfigKeepsAValueInItsStore() {
        Context app = CustomApplication.getInstance();
        // The value is written through the static factory and read back both straight from the
        // private SharedPreferences file named PREFERENCE_NAME and through the application's
        // config, so both paths share one store.
        PreferenceConfig.getPreferenceConfig(app).setString("account", "parent02");
        assertEquals("parent02", app.getSharedPreferences(PreferenceConfig.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString("account", ""));
        assertEquals("parent02", CustomApplication.getInstance().getPreferenceConfig().getString("account", ""));
    }
}

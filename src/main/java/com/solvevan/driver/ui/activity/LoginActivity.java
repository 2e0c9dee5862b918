/*
 * Runs the driver login screen. It sends the entered phone number and password as a form POST to
 * the login URL, and the reply goes to LoginCallback. The forgot-password and driver-join links
 * open WebViewActivity with a page URL. A phone entry counts only when it is exactly 11 characters
 * after trimming. Fields are filled by xUtils view injection in onCreate. A text watcher enables
 * the login button and sets its colour.
 */
package com.solvevan.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvevan.driver.R;
import com.solvevan.driver.base.BaseActivity;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.LoginReq;
import com.solvevan.driver.net.response.DriverResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

public class LoginActivity extends BaseActivity {

    /**
     * Fields marked with ViewInject stay null until ViewUtils.inject runs in onCreate.
     */
    @ViewInject(R.id.et_tel_number)
    private EditText phoneInput;

    @ViewInject(R.id.btn_login)
    private Button loginButton;

    @ViewInject(R.id.et_password)
    private EditText passwordInput;

    @ViewInject(R.id.tv_forget_password)
    private TextView forgetPasswordView;

    @ViewInject(R.id.tv_driver_join)
    private TextView driverJoinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        // Injection must follow setContentView so the ids resolve in the inflated login layout. It
        // must also come before addTextChangedListener, which dereferences passwordInput.
        ViewUtils.inject(this);
        passwordInput.addTextChangedListener(new PhoneTextWatcher());
        super.setStatusBarColor(getResources().getColor(R.color.white));
    }

    @OnClick(R.id.tv_forget_password)
    public void forgetPassword(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);

        String tel = phoneInput.getText().toString().trim();
        // A trimmed entry of exactly 11 characters is appended as a tel query parameter. Any other
        // length, including an empty field, opens the bare page.
        if (tel == null || "".equals(tel) || tel.length() != 11) {
            intent.putExtra("url", ApiConstants.URL_PASSWORD_SET_PAGE);
        } else {
            intent.putExtra("url", ApiConstants.URL_PASSWORD_SET_PAGE + "?tel=" + tel);

        }

        startActivity(intent);
    }

    @OnClick(R.id.tv_driver_join)
    public void driverJoin(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        String tel = phoneInput.getText().toString().trim();
        // Uses the same 11-character rule as forgetPassword, applied to the registration page.
        if (tel == null || "".equals(tel) || tel.length() != 11) {
            intent.putExtra("url", ApiConstants.URL_DRIVER_REG_PAGE);
        } else {
            intent.putExtra("url", ApiConstants.URL_DRIVER_REG_PAGE + "?tel=" + tel);
        }
        startActivity(intent);
    }

    @OnClick(R.id.btn_login)
    public void login(View view) {
        // Phone is checked before password, so only the first missing field is reported. The
        // checks test the raw text, while the request carries trimmed values.
        if (TextUtils.isEmpty(phoneInput.getText())) {
            ToastUtils.showToast(this, R.string.input_phone_number);
        } else if (TextUtils.isEmpty(passwordInput.getText())) {
            ToastUtils.showToast(this, R.string.input_password);
        } else {
            // AppUtils.isRepeatedCall gates the request so a quick second tap sends nothing. The
            // loading indicator appears only when a request will actually go out.
            if (!AppUtils.isRepeatedCall()) {
                showLoading("登录中");

                HttpRequest<DriverResData> httpRequest = new HttpRequest<DriverResData>();
                httpRequest.setUrl(ApiConstants.URL_LOGIN);
                httpRequest.setMethod(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST);
                httpRequest.setContentType(ApiConstants.ContentType.FORM);

                // The body holds the trimmed phone and password, plus a post token and a signature
                // that AppUtils builds from this context.
                LoginReq loginReq = new LoginReq();
                loginReq.setTel(phoneInput.getText().toString().trim());
                loginReq.setPwd(passwordInput.getText().toString().trim());
                loginReq.setPostToken(AppUtils.getPostToken(this));
                loginReq.setSign(AppUtils.buildSignature(this));

                httpRequest.setRequestData(loginReq);

                // 设置返回的RESPONSE类型
                httpRequest.setResponseType(DriverResData.class);

                //发送请求
                HttpRequester httpRequester = new HttpRequester();
                // The reply is parsed as DriverResData and handed to LoginCallback, which receives
                // this activity.
                httpRequester.send(httpRequest, new LoginCallback(this), this);
            }
        }
    }

    /**
     * Keeps loginButton in step with the watched field. The button is enabled in blue3 when the
     * recorded text is non-empty, and disabled in gray3 otherwise.
     */
    class PhoneTextWatcher implements TextWatcher {

        private CharSequence currentText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Stores the CharSequence reference passed before the edit; afterTextChanged decides
            // from its length.
            currentText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (currentText.length() > 0) {
                loginButton.setEnabled(true);
                loginButton.setTextColor(getResources().getColor(R.color.blue3));
            } else {
                loginButton.setEnabled(false);
                loginButton.setTextColor(getResources().getColor(R.color.gray3));
            }
        }
    }
}

/*
 * Drives the coin recharge page. It fetches recharge templates into a grid, lets a logged-in user
 * pick one and a pay platform, generates an order, then pays through Alipay or the Weixin client.
 * After payment it sends a status query, and once that succeeds it polls the order with
 * RechargePollingHelper until onResult, onTimeout or onNetworkError. Progress dialogs stay up
 * across these steps and are dismissed at each end point. Failures offer a retry dialog that
 * either re-queries or re-polls. Weixin outcomes arrive as local broadcasts on a receiver
 * registered in the constructor and removed in onDestroy2.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.iflytek.common.util.CoinUtils;
import com.iflytek.base.utils.DeviceInfo;
import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.session.UserSession;
import com.iflytek.domain.bean.AppWeiXinPayInfo;
import com.iflytek.domain.bean.RechargeTemplate;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.weixin.WxPayHelper;
import com.iflytek.fastlisten.R;
import com.iflytek.fastlisten.wxapi.WXPayEntryActivity;
import com.iflytek.resources.Analytics;
import com.iflytek.uvoice.create.pay.PayOrderPlatformFragment;
import com.iflytek.uvoice.helper.pay.AlipayPayHelper;
import com.iflytek.uvoice.helper.pay.PollingPayHelper;
import com.iflytek.uvoice.helper.pay.RechargePollingHelper;
import com.iflytek.uvoice.helper.pay.WeixinPayHelper;
import com.iflytek.uvoice.http.request.pay.RechargeOrderGenRequest;
import com.iflytek.uvoice.http.request.pay.RechargeStatusRequest;
import com.iflytek.uvoice.http.request.pay.RechargeTemplateRequest;
import com.iflytek.uvoice.http.result.pay.App_weixin_pry_infoResult;
import com.iflytek.uvoice.http.result.pay.Recharge_order_genResult;
import com.iflytek.uvoice.http.result.pay.Recharge_template_listResult;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.service.UVoiceService;
import com.iflytek.uvoice.user.adapter.RechargeTemplateAdapter;

import java.util.HashMap;

public class RechargeView extends BasePresenter implements
        View.OnClickListener, AdapterView.OnItemClickListener, OnRequestResponseListener,
        PollingPayHelper.Listener, WeixinPayHelper.Listener, RechargeDialog.PayPlatformListener {

    private View shengbiLayout;

    private TextView coinsText;

    private View rechargeButton;

    private View rechargeTips;

    private GridView templateGrid;

    private RechargeTemplateAdapter templateAdapter;

    /**
     * The last successful template list. Its size decides whether onViewReady fetches again, and
     * it bounds grid clicks.
     */
    private Recharge_template_listResult templates;

    /**
     * Set only by a grid click. The pay choice, order creation, analytics and the coin credit in
     * onResult all read it.
     */
    private RechargeTemplate selectedTemplate;

    private RechargeTemplateRequest templateRequest;

    /**
     * 支付方式选择界面
     */
    private RechargeDialog paySelectDialog;

    private RechargeOrderGenRequest createOrderRequest;

    /**
     * Holds the generated order. Its recharge_no is used for Alipay and for the status query; its
     * id is used for Weixin pay info and for polling.
     */
    private Recharge_order_genResult rechargeOrderResult;

    /**
     * 第三方APP支付结果通知
     */
    private PayResultReceiver mPayResultReceiver;

    /**
     * 轮询任务
     */
    private RechargePollingHelper paytask;

    /**
     * 等待轮询结果的弹窗
     */
    private ConfirmDialog waitingDialog;

    /**
     * 微信客户端支付帮助类
     */
    private WeixinPayHelper orderPayTask;

    /**
     * 查询订单支付结果时的请求对象
     */
    private RechargeStatusRequest queryPayResultRequest;

    /**
     * 在查询订单支付结果时, 指定的支付类型(1支付宝, 2微信)
     */
    int payType;

    /**
     * 是否在支付后自动退出
     */
    private boolean closeOnPay;

    /**
     * 构造函数
     */
    public RechargeView(Context context, Application application, AnimationActivity activity, boolean closeOnPay) {
        super(context, application, activity);
        this.closeOnPay = closeOnPay;
        // These static action names are the same strings that registerReceiver4 filters on and
        // PayResultReceiver compares against, so all three places must change together.
        WXPayEntryActivity.successAction = "recharge_wxpay0";
        WXPayEntryActivity.errorAction = "recharge_wxpay-1";
        WXPayEntryActivity.cancelAction = "recharge_wxpay-2";
        // Because the receiver is registered here rather than in createView, Weixin results are
        // caught for the presenter's whole lifetime, until onDestroy2 unregisters it.
        registerReceiver4();
        Analytics.onEvent(context, "recharge_enter");
    }

    @Override
    protected View createView() {
        // 创建并初始化视图
        View view = LayoutInflater.from(context).inflate(
                R.layout.recharge_layout, null);
        shengbiLayout = view.findViewById(R.id.shengbi_layout);
        coinsText = (TextView) view.findViewById(R.id.shengbi);
        rechargeButton = view.findViewById(R.id.rechargebtn);
        rechargeTips = view.findViewById(R.id.rechargetips);
        templateGrid = (GridView) view.findViewById(R.id.gridview);
        templateGrid.setOnItemClickListener(this);
        rechargeButton.setOnClickListener(this);
        shengbiLayout.setOnClickListener(this);
        // With closeOnPay the balance and tips are hidden and no user info request is sent.
        // Otherwise refreshCoins runs, and it must come after coinsText is looked up above.
        if (closeOnPay) {
            shengbiLayout.setVisibility(View.GONE);
            rechargeTips.setVisibility(View.GONE);
        } else {
            UVoiceService.requestUserExtInfo(context);
            refreshCoins();
        }
        return view;
    }

    /**
     * Templates are fetched only when none are held yet; a missing or empty list triggers a new
     * request.
     */
    @Override
    protected void onViewReady() {
        // 视图创建之后的操作
        if (templates == null || templates.size() <= 0) {
            // 数据还没有初始化
            requestTemplates();
        }
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the one onClick uses when it opens LoginActivity for a logged-out
        // user, so a successful login goes straight on to the pay choice dialog.
        if (requestCode == 3
                && resultCode == Activity.RESULT_OK) {
            // 登录界面返回后选择支付方式
            showPayChoice();
        }
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        // Pairs with the registration done in the constructor. unregisterReceiver3 nulls the
        // field, so a second call does nothing.
        unregisterReceiver3();
    }

    @Override
    public CharSequence getTitle() {
        return context.getString(R.string.minetab_recharge);
    }

    @Override
    protected void handleMessage2(Message msg) {
        switch (msg.what) {
            // Message 1510 is posted one second after a successful payment in onResult, and it
            // requests the user's extended info again.
            case 1510:
                UVoiceService.requestUserExtInfo(context);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (((ControlDialog) dialog).getDialogId()) {
            // Dialog id 0 is the id that requestTemplates passes to showProgress, so cancelling
            // that progress dialog drops the pending template request.
            case 0:
                cancelTemplateRequest();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDialogAction(ControlDialog dialog, int btn) {

    }

    @Override
    public void onClick(View v) {
        if (v == rechargeButton) {
            // A logged-out user is sent to LoginActivity with request code 3, and
            // onActivityResult2 resumes from there. Tapping the coin area only opens login and
            // expects no result.
            if (UserSession.getInstance().isLoggedIn()) {
                showPayChoice();
            } else {
                // 还没有登录, 打开登录界面进行登录
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivityForResultWithAnim(intent, 3, R.anim.push_left_in, R.anim.push_right_out);
            }
        } else if (v == shengbiLayout) {
            if (!UserSession.getInstance().isLoggedIn()) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivityWithAnim(intent);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int idx, long arg3) {
        // The index is checked against the template count before the highlight and the selection
        // change. A click outside that range keeps the previous selection.
        if (templates != null && idx >= 0 && idx < templates.size()) {
            templateAdapter.setSelected(idx);
            selectedTemplate = templates.rechargeTemplates.get(idx);
        }
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int action) {
        // Responses are matched by identity to the latest request object of each kind, so a
        // response from a replaced request falls through every branch. In each branch, action 1
        // maps to the network-error toast, 2 maps to the timeout toast, and any other value is
        // treated as a parsed result.
        if (response.getHttpRequest() == templateRequest) {
            // 充值模板请求结果通知
            dismissProgress();
            if (action == 1) {
                showToastResId(R.string.network_exception_retry_later);
            } else if (action == 2) {
                showToastResId(R.string.network_timeout);
            } else {
                Recharge_template_listResult result = (Recharge_template_listResult) response;
                // A successful response that holds zero templates is still reported with the
                // server message instead of being shown.
                if (result.requestSuccess() && result.size() > 0) {
                    templates = result;
                    showTemplates();
                } else {
                    showToast(result.getMessage());
                }
            }
        } else if (response.getHttpRequest() == createOrderRequest) {
            // 充值订单生成结果通知
            if (action == 1) {
                dismissProgress();
                showToastResId(R.string.network_exception_retry_later);
            } else if (action == 2) {
                dismissProgress();
                showToastResId(R.string.network_timeout);
            } else {
                Recharge_order_genResult result = (Recharge_order_genResult) response;
                if (result.requestSuccess() && result.rechargeOrder != null) {
                    rechargeOrderResult = result;
                    // For Alipay the progress is dismissed before the SDK call. For Weixin it
                    // stays up while pay info is fetched, and onPaySuccess or onError dismisses
                    // it.
                    if (createOrderRequest.payPlatform == 1) {
                        // 支付宝支付
                        dismissProgress();
                        payWithAlipay(rechargeOrderResult.rechargeOrder.recharge_no);
                    } else if (createOrderRequest.payPlatform == 2) {
                        // 微信支付, 获取微信支付信息
                        startOrderPay(2);
                    }
                } else {
                    dismissProgress();
                    showToast(result.getMessage());
                }
            }
        } else if (response.getHttpRequest() == queryPayResultRequest) {
            // 查询支付订单状态
            handleStatusResponse(response, action);
        }
    }

    @Override
    public void onProgress(int total, int progress) {
    }

    @Override
    public void onResult(ApiResult result, PollingPayHelper helper) {
        // 充值订单支付结果通知
        if (helper == paytask) {
            // payType is the value last stored by queryRechargeStatus, so the event reports the
            // platform that was queried.
            reportPayment("recharge_success", payType);
            dismissProgress();
            cancelPayTask();
            // A negative balance is reset to 0 before crediting. For example, coins -1 and a
            // 50-coin template give 50, not 49. refreshCoins then shows the number instead of
            // hiding it.
            if (UserSession.getInstance().coins < 0) {
                UserSession.getInstance().coins = 0;
            }
            UserSession.getInstance().coins += CoinUtils.toInt(selectedTemplate.coins);
            refreshCoins();
            // When the page was opened with closeOnPay, the activity finishes with RESULT_OK; the
            // delayed 1510 message is still posted afterwards.
            if (closeOnPay) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            viewHandler.sendEmptyMessageDelayed(1510, 1000L);
        }
    }

    @Override
    public void onTimeout(PollingPayHelper helper) {
        // A timeout or a network error while polling offers a retry that restarts polling (isQuery
        // false) instead of re-querying.
        if (helper == paytask) {
            dismissProgress();
            cancelPayTask();
            showPayFailedDialog(false);
        }
    }

    @Override
    public void onNetworkError(PollingPayHelper helper) {
        if (helper == paytask) {
            dismissProgress();
            cancelPayTask();
            showPayFailedDialog(false);
        }
    }

    /**
     * Called by the WeixinPayHelper started in startOrderPay. It ends the progress shown since
     * createOrder and hands the pay info to the Weixin client.
     */
    @Override
    public void onPaySuccess(App_weixin_pry_infoResult result) {
        // 微信支付信息获取成功
        dismissProgress();
        payWithWeixin(result);
    }

    /**
     * The failing outcome of WeixinPayHelper: the progress left up since order creation is closed
     * and the message is shown.
     */
    @Override
    public void onError(String message) {
        dismissProgress();
        showToast(message);
    }

    /**
     * The dialog's platform string maps to the internal type: "2" becomes Alipay (1) and "3"
     * becomes Weixin (2). Any other string creates no order and sends no event.
     */
    @Override
    public void onConfirm(String payPlatform) {
        // 生成订单
        if ("2".equals(payPlatform)) {
            // 支付宝支付
            createOrder(1);
            reportPayment("recharge_confirm", 1);
        } else if ("3".equals(payPlatform)) {
            // 微信支付
            createOrder(2);
            reportPayment("recharge_confirm", 2);
        }
    }

    /**
     * Sends an analytics event with the platform label, the coin count and the amount of the
     * selected template. Type 1 is labelled Alipay and any other value Weixin. Nothing is sent
     * when no template is selected.
     */
    private void reportPayment(String eventId, int type) {
        if (selectedTemplate != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", type == 1 ? "支付宝支付" : "微信支付");
            map.put("coins", selectedTemplate.getCoins() + "声币");
            map.put("amount", selectedTemplate.getReal_amount() + "元");
            Analytics.onEvent(activity, eventId, map);
        }
    }

    /**
     * 生成充值模板订单
     *
     * @param payPlatform 1支付宝, 2微信
     */
    private void createOrder(int payPlatform) {
        // Without a selected template, nothing is sent and no progress appears. The request
        // carries the template id, the device id and the platform type.
        if (selectedTemplate != null) {
            createOrderRequest = new RechargeOrderGenRequest(
                    this, selectedTemplate.id, DeviceInfo.getDeviceId(),
                    payPlatform);
            createOrderRequest.send(context);
            showProgress(-1, false, 0);
        }
    }

    private void payWithAlipay(String orderNo) {
        // The same coin text, e.g. "100声币" for 100 coins, is passed as both descriptive arguments.
        // The recharge number goes in as the order number, with the order id alongside.
        String productDesc = String.format("%s声币",
                selectedTemplate.getCoins());
        AlipayPayHelper helper = new AlipayPayHelper();
        helper.pay(activity, productDesc,
                productDesc, orderNo, 1, rechargeOrderResult.rechargeOrder.id, new
                PayCallbackAdapter(this));
    }

    private void payWithWeixin(App_weixin_pry_infoResult result) {
        // A null or invalid result does nothing. A return value of 0 shows the install prompt with
        // the Weixin-uninstalled message, 1 opens the waiting dialog for pay type 2, and any other
        // value does nothing further.
        if (result != null && result.isValid()) {
            AppWeiXinPayInfo info = result.appWeiXinPayInfo;
            int ret = new WxPayHelper().pay(activity, info.app_id,
                    info.partner_id, info.prepay_id, info.nonce,
                    info.timestamp, info.package_string,
                    info.signature);
            if (ret == 0) {
                PayOrderPlatformFragment.showInstallDialog(activity,
                        activity.getString(R.string.share_weixin_uninstall));
            } else if (ret == 1) {
                showWaitingDialog(2);
            }
        }
    }

    /**
     * Shared end point of both payment paths: Alipay success arrives through SuccessTask with 1,
     * and Weixin through the broadcast or the waiting dialog with 2. Closing the pay choice dialog
     * first keeps it from being left behind the status progress.
     */
    final void dismissDialogAndQuery(int payType) {
        // 退出支付订单选择界面
        if (paySelectDialog != null) {
            paySelectDialog.dismiss();
            paySelectDialog = null;
        }
        queryRechargeStatus(payType);
    }

    /**
     * 发送查询订单支付结果请求, 并显示进度条
     *
     * @param payType 支付方式, 1支付宝支付, 2微信支付
     */
    final void queryRechargeStatus(int payType) {
        // Storing payType first lets RetryDialogListener resend the same query and lets onResult
        // report the right platform. The call needs rechargeOrderResult from a successful order
        // response, because its recharge number is read directly.
        this.payType = payType;
        queryPayResultRequest = new RechargeStatusRequest(this,
                rechargeOrderResult.rechargeOrder.recharge_no,
                payType, 1);
        queryPayResultRequest.send(activity);
        showProgress(-1, false, 1);
    }

    /**
     * 处理订单支付结果请求的返回结果
     */
    private void handleStatusResponse(HttpResponse2 response, int action) {
        // Network failures and a failed server answer both offer a retry that resends the status
        // query (isQuery true). Only success moves on to polling, and it keeps the progress dialog
        // up.
        if (action == 1) {
            // 网络异常, 无法查询订单支付结果
            dismissProgress();
            showPayFailedDialog(true);
        } else if (action == 2) {
            // 网络超时, 无法查询订单支付结果
            dismissProgress();
            showPayFailedDialog(true);
        } else {
            ApiResult result = (ApiResult) response;
            if (result.requestSuccess()) {
                // 请求结果成功, 开始轮询
                startPayTask();
            } else {
                // 无法获取查询订单支付结果, 弹出重试对话框
                dismissProgress();
                showPayFailedDialog(true);
            }
        }
    }

    /**
     * isQuery selects what the retry button does through RetryDialogListener: true resends the
     * status query with the stored payType, and false restarts polling and shows the progress
     * again.
     */
    private void showPayFailedDialog(boolean isQuery) {
        ConfirmDialog dialog = new ConfirmDialog(activity,
                context.getString(R.string.query_orderstatus_failed_tips),
                null, false);
        dialog.setListener(new RetryDialogListener(this, isQuery));
        dialog.show();
    }

    //[[[[[[[[[[[[[[[[[[[[[[[[[[[[ 获取模板相关 ]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]
    private void requestTemplates() {
        // Replacing templateRequest leaves any earlier request's response unmatched in
        // onRequestResponse.
        templateRequest = new RechargeTemplateRequest(this);
        templateRequest.send(context);
        showProgress(-1, true, 0);
    }

    private void cancelTemplateRequest() {
        if (templateRequest != null) {
            templateRequest.cancel();
            templateRequest = null;
        }
    }

    private void showTemplates() {
        templateAdapter = new RechargeTemplateAdapter(context,
                templates.rechargeTemplates);
        templateGrid.setAdapter(templateAdapter);
    }

    //[[[[[[[[[[[[[[[[[[[[[[[[[[ 选择支付方式 ]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]
    private void showPayChoice() {
        // Without a selected template only a toast appears, so the pay choice dialog, and the
        // order it leads to, always need a chosen template.
        if (selectedTemplate == null) {
            showToastResId(R.string.recharge_selet_one);
        } else {
            paySelectDialog = new RechargeDialog(context, this);
            paySelectDialog.show();
            Analytics.onEvent(context, "recharge_click");
        }
    }

    /**
     * Receives the Weixin result actions and the coin refresh action from the local broadcast
     * manager. Each Weixin outcome closes the waiting dialog first, and only the success action
     * goes on to query the order as pay type 2.
     */
    private class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("recharge_wxpay0".equals(action)) {
                    // 微信支付成功
                    dismissWaitingDialog();
                    dismissDialogAndQuery(2);
                } else if ("recharge_wxpay-1".equals(action)) {
                    // 微信支付失败
                    dismissWaitingDialog();
                    showToastResId(R.string.pay_error);
                } else if ("recharge_wxpay-2".equals(action)) {
                    // 微信支付取消
                    dismissWaitingDialog();
                    showToastResId(R.string.pay_cancel);
                } else if ("reqcoins_success".equals(action)) {
                    refreshCoins();
                }
            }
        }
    }

    private void registerReceiver4() {
        // The null check keeps repeated calls from registering a second receiver.
        if (mPayResultReceiver == null) {
            mPayResultReceiver = new PayResultReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("recharge_wxpay0");
            filter.addAction("recharge_wxpay-1");
            filter.addAction("recharge_wxpay-2");
            filter.addAction("reqcoins_success");
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
            lbm.registerReceiver(mPayResultReceiver, filter);
        }
    }

    private void unregisterReceiver3() {
        if (mPayResultReceiver != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
            lbm.unregisterReceiver(mPayResultReceiver);
            mPayResultReceiver = null;
        }
    }

    /**
     * While the session balance is negative, the balance text is hidden. Otherwise a label such as
     * "120声币" gets 55dp over its whole length, then 16dp from index 3 (the length of the number)
     * to the end, so the digits stay large and the suffix is small. A logged-out user sees "未登录"
     * at 24sp.
     */
    private void refreshCoins() {
        if (UserSession.getInstance().isLoggedIn()) {
            if (UserSession.getInstance().coins < 0) {
                coinsText.setVisibility(View.GONE);
            } else {
                String coins = UserSession.getInstance().getCoinsText();
                String label = String.format("%s声币", coins);
                SpannableString coinsspan = new SpannableString(label);
                coinsspan.setSpan(new AbsoluteSizeSpan(55, true), 0, label.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                coinsspan.setSpan(new AbsoluteSizeSpan(16, true), coins.length(), label.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                coinsText.setText(coinsspan);
                coinsText.setVisibility(View.VISIBLE);
            }
        } else {
            coinsText.setVisibility(View.VISIBLE);
            coinsText.setText("未登录");
            coinsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
        }
    }

    /**
     * 启动一个订单轮询
     */
    final void startPayTask() {
        // Without an order nothing starts. Any running poller is stopped first, so only the newest
        // helper matches paytask in the polling callbacks.
        if (rechargeOrderResult != null) {
            cancelPayTask();
            paytask = new RechargePollingHelper();
            paytask.orderId = rechargeOrderResult.rechargeOrder.id;
            paytask.start(activity, this);
        }
    }

    private void cancelPayTask() {
        // Stopping and nulling the helper makes later callbacks from it fail the helper == paytask
        // checks.
        if (paytask != null) {
            paytask.stop();
            paytask = null;
        }
    }

    /**
     * 显示等待支付结果的弹窗
     *
     * @param payType 支付类型
     */
    private void showWaitingDialog(int payType) {
        // Confirming means the user says they have paid, which routes to dismissDialogAndQuery
        // with the given pay type. The broadcast path may also dismiss this dialog.
        waitingDialog = new ConfirmDialog(activity,
                "系统正在耐心等待您的支付结果...", null, "已完成支付", "未完成", false);
        waitingDialog.setListener(new PayResultDialogListener(this, payType));
        waitingDialog.show();
    }

    private void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    private void startOrderPay(int payType) {
        // The progress from createOrder is still showing. WeixinPayHelper reports back through
        // onPaySuccess or onError, and both of them dismiss it.
        if (rechargeOrderResult != null && rechargeOrderResult.rechargeOrder != null) {
            orderPayTask = new WeixinPayHelper();
            orderPayTask.pay(activity, rechargeOrderResult.rechargeOrder.id, payType, 1, this);
        }
    }
}

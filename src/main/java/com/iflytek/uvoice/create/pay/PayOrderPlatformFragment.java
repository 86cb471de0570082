/*
 * Lets the user pick a payment channel for a generated order and carries the payment through to a
 * works id. Coins are paid with a single CoinPayRequest, and Alipay goes through AlipayPayHelper.
 * WeChat first fetches payment parameters via WeixinPayHelper and launches the WeChat SDK. It then
 * waits for a local broadcast from WXPayEntryActivity, confirms with a RechargeStatusRequest and
 * polls the order with PayOrderPoller until it reports back. Network and poller callbacks are
 * matched against the current request or poller fields by identity, so replies from replaced or
 * cancelled work are dropped.
 */
package com.iflytek.uvoice.create.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.resources.Analytics;
import com.iflytek.image.ImageLoader;
import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.domain.session.UserSession;
import com.iflytek.domain.bean.AppWeiXinPayInfo;
import com.iflytek.domain.bean.PayDiscount;
import com.iflytek.domain.bean.PayOrderSpeaker;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.fastlisten.R;
import com.iflytek.fastlisten.wxapi.WXPayEntryActivity;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.uvoice.helper.pay.AlipayPayHelper;
import com.iflytek.uvoice.helper.pay.PayOrderPoller;
import com.iflytek.uvoice.helper.pay.PollingPayHelper;
import com.iflytek.uvoice.helper.pay.WeixinPayHelper;
import com.iflytek.uvoice.http.request.pay.CoinPayRequest;
import com.iflytek.uvoice.http.request.pay.RechargeStatusRequest;
import com.iflytek.uvoice.http.result.pay.App_weixin_pry_infoResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_coins_confirmResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_detailResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_genResult;
import com.iflytek.uvoice.res.base.BaseFragment;
import com.iflytek.uvoice.service.UVoiceService;
import com.iflytek.weixin.WxPayHelper;
import com.iflytek.uvoice.user.RechargeActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PayOrderPlatformFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRequestResponseListener,
        PayPlatformAdapter.RechargeListener, PollingPayHelper.Listener, WeixinPayHelper.Listener
{
    private ListView payListView;
    private TextView confirmButton;
    /**
     * Channel rows in display order: coins first, WeChat only when isWxPaySupported, then Alipay.
     * The positions chosen in refreshPayChannel depend on this order.
     */
    private ArrayList<PayPlatform> payChannels;
    private PayPlatformAdapter payAdapter;

    private SimpleDraweeView speakerHeader;
    private TextView speakerNameView;
    private TextView wordsNumberView;

    /**
     * Order loaded from the "payorder" argument in onCreate; it stays null when no arguments were
     * given.
     */
    private Pay_order_genResult payOrderResult;
    /**
     * Channel that confirmPay will use and whose discount sets the button label. It stays null
     * until a channel is found or tapped.
     */
    private PayPlatform selectedChannel;

    private PayResultReceiver payResultReceiver;

    private PayChannelListener payListener;
    /**
     * Fetches the WeChat payment parameters for the order; its answer arrives in onPaySuccess or
     * onError.
     */
    private WeixinPayHelper payHelper;
    /**
     * Polls the order status after WeChat reports success. It is replaced on each payByWeixin and
     * compared by identity in the PollingPayHelper callbacks.
     */
    private PayOrderPoller weixinPayHelper;

    /**
     * Dialog shown while waiting for WeChat to report back; PayResultReceiver clears it through
     * dismissWaitDialog.
     */
    private ConfirmDialog waitDialog;
    private RechargeStatusRequest orderQueryRequest;
    int requestType;
    private CoinPayRequest coinPayRequest;

    /**
     * Set to true on a confirm tap and never reset in this class.
     */
    public boolean confirmClicked = false;

    private void dismissWaitDialog()
    {
        if (waitDialog != null)
        {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    private void requestPayment(int receiveState)
    {
        if (payOrderResult != null && payOrderResult.payOrder != null)
        {
            // Starts the WeChat leg by asking for payment parameters. receiveState is forwarded
            // unchanged, and confirmPay passes 2. The progress uses dialog id 1, which onCancel
            // maps to cancelOrderRequest.
            payHelper = new WeixinPayHelper();
            payHelper.pay(activity, payOrderResult.payOrder.id, receiveState, 2, this);

            showProgress(false, -1, 1);
        }
    }

    public static void showInstallDialog(Context context, String tip)
    {
        ConfirmDialog dialog = new ConfirmDialog(context, tip, "", "安装", "取消", false);

        // WeixinLinkListener handles the install and cancel taps.
        dialog.setListener(new WeixinLinkListener(context));

        dialog.show();
    }

    private void handleCoinPayResponse(HttpResponse2 response, int action)
    {
        hideProgress();
        // Action 1 is the network-exception case and 2 the timeout case. Any other action means
        // response holds a parsed Pay_order_coins_confirmResult.
        if (action == 1)
        {
            showToastResId(R.string.network_exception_retry_later);
        } else if (action == 2)
        {
            showToastResId(R.string.network_timeout);
        } else
        {
            Pay_order_coins_confirmResult result = (Pay_order_coins_confirmResult) response;

            // Success needs both a successful request and an order whose paySuccess holds.
            // Anything else shows the server message as a toast.
            if (result.requestSuccess() && result.payOrder != null && result.payOrder.paySuccess())
            {
                onEvent("pay_success");

                // The user's extended info is re-requested after coins were spent, before the
                // works id goes to the listener.
                UVoiceService.requestUserExtInfo(activity);

                if (payListener != null)
                {
                    payListener.onWorksCreated(result.payOrder.works_id);
                }

            } else
            {
                String msg = result.getMessage();
                showToast(msg);
            }
        }
    }

    public static boolean isWxPaySupported(Context context)
    {
        // A string resource acts as the switch, and only the exact value "1" enables WeChat Pay.
        // It decides both whether the WeChat row exists in createContentView and which cash
        // channel refreshPayChannel falls back to.
        String support = context.getString(R.string.support_wx_pay);
        return "1".equals(support);
    }

    private PayPlatform findPayChannel(String payType)
    {
        PayPlatform selected = null;

        // Linear scan that returns the first row whose type equals payType, or null when none
        // matches. payType must not be null, since equals is called on it.
        for (PayPlatform platform : payChannels)
        {
            if (platform != null && payType.equals(platform.type))
            {
                selected = platform;
                break;
            }
        }

        return selected;
    }

    private void bindSpeaker()
    {
        // Only the first speaker of the order is shown; with no speakers the views keep their
        // layout defaults.
        if (payOrderResult.payOrderSpeakers != null && payOrderResult.speakersSize() > 0)
        {
            PayOrderSpeaker speaker = payOrderResult.getSpeaker(0);

            String speakerName = speaker.speaker_name;
            String speakerPoster = speaker.speaker_poster;
            String wordsNumber = speaker.total_words;

            speakerNameView.setText(speakerName);
            // Example: total_words "350" gives the label 朗读350字.
            wordsNumberView.setText(String.format("朗读%s字", wordsNumber));

            if (StringUtils.isNotEmpty(speakerPoster))
            {
                ImageLoader.setImageUrl(speakerHeader, speakerPoster);
            }
        }
    }

    final void requestOrderQuery(int queryType)
    {
        requestType = queryType;
        //生成订单查询
        orderQueryRequest = new RechargeStatusRequest(this, payOrderResult.payOrder.order_no, requestType, 2);
        // The reply comes back through onRequestResponse and is routed to handleOrderQueryResponse
        // because it matches orderQueryRequest.
        orderQueryRequest.send(activity);
        showProgress(false, -1, 1);
    }

    private void handleOrderQueryResponse(HttpResponse2 response, int action)
    {
        // A network failure, a timeout and a rejected query all end the same way: progress is
        // hidden and a retry dialog is built with requestAgain true.
        if (action == 1)
        {
            hideProgress();
            showQueryFailedDialog(true);
        } else if (action == 2)
        {
            hideProgress();
            showQueryFailedDialog(true);
        } else
        {
            ApiResult result = (ApiResult) response;
            if (result.requestSuccess())
            {
                // Progress is left up here. Polling keeps it until onResult, onNetworkError or
                // onTimeout hides it.
                payByWeixin();
            } else
            {
                hideProgress();
                showQueryFailedDialog(true);
            }
        }
    }

    private void startWxPay(App_weixin_pry_infoResult payinfo)
    {
        // A null or invalid payinfo does nothing and shows the user no message.
        if (payinfo != null && payinfo.isValid())
        {
            AppWeiXinPayInfo weiXinPayInfo = payinfo.appWeiXinPayInfo;

            WxPayHelper payHelper = new WxPayHelper();

            int result = payHelper.pay(
                    activity,
                    weiXinPayInfo.app_id,
                    weiXinPayInfo.partner_id,
                    weiXinPayInfo.prepay_id,
                    weiXinPayInfo.nonce,
                    weiXinPayInfo.timestamp,
                    weiXinPayInfo.package_string,
                    weiXinPayInfo.signature);

            // A WxPayHelper result of 0 leads to the install prompt, and 1 opens the wait dialog
            // with receive state 2. Any other value is ignored.
            if (result == 0)
            {
                showInstallDialog(activity, activity.getString(R.string.share_weixin_uninstall));
            } else if (result == 1)
            {
                showPayWaitDialog(2);
            }
        }
    }

    private void showQueryFailedDialog(boolean requestAgain)
    {
        ConfirmDialog dialog = new ConfirmDialog(activity, getString(R.string.query_orderstatus_failed_tips),
                null, false);

        // requestAgain is handed to RetryPayListener. It is true after a failed status query and
        // false after polling failed or timed out.
        dialog.setListener(new RetryPayListener(this, requestAgain));
        dialog.show();
    }

    private void refreshPayChannel()
    {
        // channel types: "1" coins, "2" Alipay, "3" WeChat
        if (hasEnoughShengbi())
        {
            // hasEnoughShengbi is true when the coin price exceeds the balance, so this branch
            // picks a cash channel and turns on the adapter's recharge option. Position 1 is
            // WeChat when it is supported and Alipay otherwise, which matches the row
            // findPayChannel returns. Example: a price of 500 coins with a balance of 200 and
            // WeChat enabled selects the WeChat row at position 1.
            if (isWxPaySupported(activity))
            {
                selectedChannel = findPayChannel("3");

            } else
            {
                selectedChannel = findPayChannel("2");
            }

            payAdapter.setShowRecharge(true);
            payAdapter.setSelectedPosition(1);
        } else
        {
            // When the balance covers the price, the coin row at position 0 is selected and the
            // recharge option is turned off.
            selectedChannel = findPayChannel("1");
            payAdapter.setShowRecharge(false);
            payAdapter.setSelectedPosition(0);
        }

        updateConfirmButton();
    }

    private void showPayWaitDialog(int receiveState)
    {
        String wait_tip = "系统正在耐心等待您的支付结果...";
        String confirm_btn = "已完成支付";
        String cancel_btn = "未完成";
        String title = null;

        waitDialog = new ConfirmDialog(activity, wait_tip, title, confirm_btn, cancel_btn, false);

        // The dialog's buttons go to PayStateListener with the given receive state, and
        // PayResultReceiver dismisses the dialog once WeChat reports back.
        waitDialog.setListener(new PayStateListener(this, receiveState));
        waitDialog.show();
    }

    // true when the coin price of the order exceeds the user's coin balance
    private boolean hasEnoughShengbi()
    {
        boolean hasEnough = false;

        if (payOrderResult != null)
        {
            int shengbi = UserSession.getInstance().coins;
            PayDiscount shengbiDiscount = payOrderResult.getShengbiDiscount();

            if (shengbiDiscount != null)
            {
                // The coin price is the coin discount's pay_amount parsed by
                // CoinUtils.parseDecimal. With no order or no coin discount the method returns
                // false.
                int shengbiNeed = CoinUtils.parseDecimal(shengbiDiscount.getPay_amount());

                if (shengbiNeed > shengbi)
                {
                    hasEnough = true;
                }
            }
        }

        return hasEnough;
    }

    private void registerPayReceiver()
    {
        // The guard keeps the receiver to a single registration. The three actions must equal the
        // ones written into WXPayEntryActivity in onResume.
        if (payResultReceiver == null)
        {
            payResultReceiver = new PayResultReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("consume_wxpay0");
            filter.addAction("consume_wxpay-1");
            filter.addAction("consume_wxpay-2");

            LocalBroadcastManager localManager = LocalBroadcastManager.getInstance(activity);
            localManager.registerReceiver(payResultReceiver, filter);
        }
    }

    private void unregisterPayReceiver()
    {
        if (payResultReceiver != null)
        {
            LocalBroadcastManager localManager = LocalBroadcastManager.getInstance(activity);
            localManager.unregisterReceiver(payResultReceiver);
            // The field is cleared so that a later registerPayReceiver call can register again.
            payResultReceiver = null;
        }
    }

    private void confirmPay()
    {
        if (selectedChannel != null)
        {
            String platform = selectedChannel.type;

            // An unmatched type or a null channel starts no payment, but the pay_confirm event
            // below still runs.
            switch (platform)
            {
                case "1":
                    payByCoins();
                    break;

                case "2":
                    payByAlipay();
                    break;

                case "3":
                    requestPayment(2);
                    break;
            }
        }

        // Runs on every confirm tap; onEvent itself skips logging when no channel is selected.
        onEvent("pay_confirm");
    }

    /**
     * 使用声币支付订单
     */
    private void payByCoins()
    {
        if (payOrderResult != null && payOrderResult.payOrder != null)
        {
            coinPayRequest = new CoinPayRequest(this, payOrderResult.payOrder.id);
            coinPayRequest.send(activity);

            // Dialog id 2 ties this progress to cancelCoinRequest in onCancel.
            showProgress(false, -1, 2);
        }
    }

    private void onEvent(String eventId)
    {
        //alipay----wechat----mcoin
        if (selectedChannel != null)
        {
            String payType = null;
            String offsetType = null;

            HashMap<String, String> params = new HashMap<>();
            // Maps the channel type to a label and an amount unit; an unknown type leaves both
            // null.
            switch (selectedChannel.type)
            {
                case "2":
                    payType = "支付宝支付";
                    offsetType = "元";
                    break;

                case "3":
                    payType = "微信支付";
                    offsetType = "元";
                    break;

                case "1":
                    payType = "声币支付";
                    offsetType = "声币";
                    break;
            }

            params.put("type", payType);

            if (selectedChannel.discount != null)
            {
                // Example: a WeChat discount with pay_amount "9.9" gives the amount "9.9元", and a
                // coin discount of "990" gives "990声币".
                String value = selectedChannel.discount.getPay_amount() + offsetType;
                params.put("amount", value);
            }

            Analytics.onEvent(activity, eventId, params);
        }
    }

    @Override
    public void onProgress(int current, int total)
    {

    }

    @Override
    public void onResult(ApiResult result, PollingPayHelper poller)
    {
        // Only the current poller counts, so callbacks from one already replaced by payByWeixin
        // are ignored.
        if (poller == weixinPayHelper)
        {
            hideProgress();
            // Polling stops at the first result, and the works id is then read from the order
            // detail.
            cancelWeixinRequest();

            onEvent("pay_success");

            if (payListener != null)
            {
                // The polling result is cast to Pay_order_detailResult to reach the works id.
                Pay_order_detailResult orderResult = (Pay_order_detailResult) result;
                payListener.onWorksCreated(orderResult.payOrder.works_id);
            }
        }
    }

    public void setPayListener(PayChannelListener payListener)
    {
        this.payListener = payListener;
    }

    @Override
    public void onNetworkError(PollingPayHelper poller)
    {
        if (poller == weixinPayHelper)
        {
            hideProgress();
            cancelWeixinRequest();

            // requestAgain false marks a polling failure, as opposed to a failed status query.
            showQueryFailedDialog(false);
        }
    }

    @Override
    public void onPaySuccess(App_weixin_pry_infoResult payinfo)
    {
        hideProgress();
        // The parameter request is cancelled once its answer has arrived, before the WeChat SDK is
        // launched.
        cancelOrderRequest();

        startWxPay(payinfo);
    }

    @Override
    public void onError(String msg)
    {
        hideProgress();
        showToast(msg);
    }

    @Override
    public void onTimeout(PollingPayHelper poller)
    {
        if (poller == weixinPayHelper)
        {
            hideProgress();
            cancelWeixinRequest();

            showQueryFailedDialog(false);
        }
    }

    private void cancelCoinRequest()
    {
        if (coinPayRequest != null)
        {
            coinPayRequest.cancel();
            coinPayRequest = null;
        }
    }

    private void cancelOrderQuery()
    {
        if (orderQueryRequest != null)
        {
            orderQueryRequest.cancel();
            orderQueryRequest = null;
        }
    }

    private void cancelOrderRequest()
    {
        if (payHelper != null)
        {
            payHelper.cancelPay();
        }
    }

    private void updateConfirmButton()
    {
        if (selectedChannel != null)
        {
            String btn_tip = "确认支付";

            if (selectedChannel.discount != null)
            {
                // Example: pay_amount "9.9" gives 确认支付9.9元, and the coin channel uses the 声币 unit
                // instead. Without a discount the label stays 确认支付.
                btn_tip = String.format("确认支付%s元", selectedChannel.discount.getPay_amount());

                if ("1" == selectedChannel.type)
                {
                    btn_tip = String.format("确认支付%s声币", selectedChannel.discount.getPay_amount());
                }
            }

            confirmButton.setText(btn_tip);

            // The host is told of every channel set through this method, including the initial
            // choice from refreshPayChannel.
            if (payListener != null)
            {
                payListener.onChannelChanged(selectedChannel);
            }
        }
    }

    private void payByAlipay()
    {
        // No progress dialog is shown for Alipay. The outcome goes to a PayResultListener that
        // wraps this fragment.
        AlipayPayHelper helper = new AlipayPayHelper();

        helper.pay(activity,
                payOrderResult.payOrder.order_name,
                payOrderResult.payOrder.order_name,
                payOrderResult.payOrder.order_no,
                2,
                payOrderResult.payOrder.id,
                new PayResultListener(this));
    }

    final void payByWeixin()
    {
        if (payOrderResult != null)
        {
            // Any earlier poller is stopped first, so only one polls at a time.
            cancelWeixinRequest();

            weixinPayHelper = new PayOrderPoller();
            // The poller is given the order id before start, and its callbacks return through this
            // fragment's PollingPayHelper.Listener methods.
            weixinPayHelper.orderId = payOrderResult.payOrder.id;

            weixinPayHelper.start(activity, this);
        }
    }

    private void cancelWeixinRequest()
    {
        if (weixinPayHelper != null)
        {
            weixinPayHelper.stop();
            weixinPayHelper = null;
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The speaker views are looked up before bindSpeaker runs, because it writes into them.
        View view = inflater.inflate(R.layout.payorder_platform_layout, null);

        payListView = (ListView) view.findViewById(R.id.payplatform_list);
        confirmButton = (TextView) view.findViewById(R.id.pay_confirmbtn);
        confirmButton.setOnClickListener(this);

        speakerHeader = (SimpleDraweeView) view.findViewById(R.id.anchor_header);
        speakerNameView = (TextView) view.findViewById(R.id.anchor_name);
        wordsNumberView = (TextView) view.findViewById(R.id.wordsnumber);

        bindSpeaker();

        payChannels = new ArrayList<>();

        // Each row carries the matching discount from the order, or null when there is no order.
        payChannels.add(new PayPlatform("1", getString(R.string.pay_shengbi), R.drawable.shengbi_pay,
                payOrderResult != null ? payOrderResult.getShengbiDiscount() : null));

        // When WeChat is enabled it sits between coins and Alipay, which moves Alipay from
        // position 1 to position 2.
        if (isWxPaySupported(activity))
        {
            payChannels.add(new PayPlatform("3", getString(R.string.pay_weixin), R.drawable.pay_order_wexin,
                    payOrderResult != null ? payOrderResult.getWxDiscount() : null));
        }

        payChannels.add(new PayPlatform("2", getString(R.string.pay_alipay), R.drawable.pay_order_alipay,
                payOrderResult != null ? payOrderResult.getAlipayDiscount() : null));

        payAdapter = new PayPlatformAdapter(activity, payChannels, this);
        payListView.setAdapter(payAdapter);
        payListView.setOnItemClickListener(this);

        // Runs after the adapter is set, because refreshPayChannel sets the adapter's selection.
        refreshPayChannel();

        return view;
    }

    @Override
    public void onRecharge()
    {
        Intent intent = new Intent(activity, RechargeActivity.class);
        intent.putExtra("forconsumption", true);
        // Request code 0 is the one onActivityResult checks for.
        startActivityForResultWithAnim(intent, 0, R.anim.push_left_in, R.anim.push_right_out);

        Analytics.onEvent(activity, "pay_recharge");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK)
        {
            // After a successful recharge, the channel choice is re-evaluated against the coin
            // balance that UserSession holds at that point.
            refreshPayChannel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
        // Dialog ids match the third argument given to showProgress: 1 in requestPayment and
        // requestOrderQuery, and 2 in payByCoins.
        switch (((ControlDialog) dialogInterface).getDialogId())
        {
            case 1:
                cancelOrderRequest();
                break;

            case 2:
                cancelCoinRequest();
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v == confirmButton)
        {
            confirmClicked = true;
            confirmPay();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        Bundle args = getArguments();

        if (args != null)
        {
            payOrderResult = (Pay_order_genResult) args.getSerializable("payorder");
        }

        // Registered here rather than in onResume, so the receiver stays active while the WeChat
        // app is in front, and unregistered only in onDestroy.
        registerPayReceiver();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes the receiver, then cancels the poller, the status query, the coin request and
        // the WeChat parameter request started by this fragment.
        unregisterPayReceiver();
        cancelWeixinRequest();
        cancelOrderQuery();
        cancelCoinRequest();
        cancelOrderRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        if (payChannels != null && position >= 0 && position < payChannels.size())
        {
            PayPlatform channel = payChannels.get(position);

            // The coin row cannot be picked while the coin price exceeds the balance; every other
            // row can.
            if (!("1".equals(channel.type) && hasEnoughShengbi()))
            {
                selectedChannel = channel;
                payAdapter.setSelectedPosition(position);

                updateConfirmButton();
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int action)
    {
        // Responses are matched by the identity of the request that produced them, and any other
        // response is ignored.
        if (response.getHttpRequest() == coinPayRequest)
        {
            handleCoinPayResponse(response, action);

        } else if (response.getHttpRequest() == orderQueryRequest)
        {
            handleOrderQueryResponse(response, action);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // These static fields set which local broadcast actions WXPayEntryActivity uses for
        // success, error and cancel. Because they are static, the last values written apply, so
        // they are rewritten on each resume to match the filter in registerPayReceiver.
        WXPayEntryActivity.successAction = "consume_wxpay0";
        WXPayEntryActivity.errorAction = "consume_wxpay-1";
        WXPayEntryActivity.cancelAction = "consume_wxpay-2";
    }

    /**
     * Callbacks to the hosting page. onChannelChanged comes after each updateConfirmButton with a
     * selection. onWorksCreated comes after a successful coin payment or a successful WeChat poll.
     */
    public interface PayChannelListener
    {
        void onChannelChanged(PayPlatform payPlatform);

        void onWorksCreated(String worksId);
    }

    private class PayResultReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null)
            {
                String action = intent.getAction();

                if ("consume_wxpay0".equals(action))
                {
                    // Every outcome first dismisses the wait dialog. Only success continues, with
                    // a status query of type 2.
                    dismissWaitDialog();
                    requestOrderQuery(2);

                } else if ("consume_wxpay-1".equals(action))
                {
                    dismissWaitDialog();
                    showToastResId(R.string.pay_error);

                } else if ("consume_wxpay-2".equals(action))
                {
                    dismissWaitDialog();
                    showToastResId(R.string.pay_cancel);
                }
            }
        }
    }
}

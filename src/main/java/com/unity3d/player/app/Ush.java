/*
 * Wraps the vivo union SDK for login and payment. The first login call registers the init
 * callback, the missed-order handler, the preferences helper and the account callback, then asks
 * for login. A successful login stores the authCode in mUid and starts the ad SDK through the
 * owner. payAfterLogin needs mUid. It builds an order from the public cpOrder fields and a
 * generated order number, then opens payment. On result code 0 the game is told OnPaySuccess with
 * cpPayId and the transaction is reported complete. Missed orders reported by the SDK go through
 * checkOrder.
 */
package com.unity3d.player.app;

import android.text.TextUtils;
import android.widget.Toast;

import com.unity3d.player.GameApp;
import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.tools.DFLog;
import com.unity3d.player.util.OrderBean;
import com.unity3d.player.util.RoleInfoBean;
import com.unity3d.player.util.SpUtilVv;
import com.unity3d.player.util.VivoSign;
import com.unity3d.player.util.VivoUnionHelper;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Ush {
    public String cpOrderAmount;
    public String cpOrderDes;
    public String cpOrderTitle;
    public String cpPayId;
    private String cpPayOrderNumber;
    /**
     * Holds the authCode from the last login and is emptied on logout; payAfterLogin refuses to
     * pay while it is empty.
     */
    private String mUid = "";
    /**
     * Set before the registrations, so only the first login call registers the callbacks and
     * helpers.
     */
    private boolean isInitialized = false;
    private boolean isLogin = false;
    private UnityPlayerActivity owner;

    public Ush(UnityPlayerActivity owner) {
        this.owner = owner;
    }

    public void login() {
        // A second login is refused until onVivoAccountLogout clears isLogin.
        if (isLogin) {
            Toast.makeText(owner, "已登录成功，禁止重复登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isInitialized) {
            isInitialized = true;
            initGameCenterSdk();
            VivoUnionSDK.registerAccountCallback(owner, mAccountCallback);
        }
        VivoUnionHelper.login(owner);
    }

    private void initGameCenterSdk() {
        DFLog.logWarn("initGameCenterSdk");
        VivoUnionSDK.registerInitCallback(_unionSdkInitCallback);
        VivoUnionSDK.registerMissOrderEventHandler(GameApp.instance, mMissOrderEventHandler);
        SpUtilVv.getInstance().init(GameApp.instance);
    }

    private final VivoAccountCallback mAccountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String statusID, String authCode, String nickName) {
            // The authCode becomes mUid, which payment needs; the ad SDK is started only after a
            // login succeeds.
            isLogin = true;
            mUid = authCode;
            Toast.makeText(owner, "登录成功", Toast.LENGTH_SHORT).show();
            DFLog.logInfo("登录成功:"+statusID+"-"+authCode);
            DFLog.logWarn("close LoginActivity");
            owner.initAdSdk();
        }

        @Override
        public void onVivoAccountLogout(int resultCode) {
            isLogin = false;
            mUid = "";
            DFLog.logInfo("登出成功");
        }

        @Override
        public void onVivoAccountLoginCancel() {
            DFLog.logWarn("取消登录");
        }
    };

    private final SdkInitCallback _unionSdkInitCallback = new SdkInitCallback() {
        @Override
        public void onInitFinished() {
            DFLog.logWarn("UnionSDK onInitFinished");
        }
    };

    public void checkOrder(List<OrderResultInfo> orderResultInfos ) {
        // A null or empty list is ignored.
        if (orderResultInfos == null || orderResultInfos.isEmpty()) {
            return;
        }
        List<String> transNos = new ArrayList<>();
        // The list is reported on every pass with the numbers gathered so far: for orders a and b
        // it reports [a], then [a, b].
        for (int i = 0; i < orderResultInfos.size(); i++) {
            transNos.add(orderResultInfos.get(i).getTransNo());
            VivoUnionHelper.reportOrderComplete(transNos);
        }
    }

    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {
        @Override
        public void process(List orderResultInfos) {
            DFLog.logInfo("registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
            checkOrder( orderResultInfos);
        }
    };

    private void sendProp(OrderResultInfo orderResultInfo) {
        boolean isNotifyServer = true;
        // Reports one transaction with the notify flag true, while reportOrderComplete below
        // passes false.
        VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), isNotifyServer);
    }


    /**
     * @param payType  支付方式
     * @param cpPayId  我们自己平台的商品对应Id
     */
    public void payAfterLogin(int payType,String cpPayId) {
        // The toast uses GameApp.instance as its context, not the activity.
        if (TextUtils.isEmpty(mUid)) {
            Toast.makeText(GameApp.instance, "支付失败，请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored so the pay callback can hand this id to the game's OnPaySuccess.
        this.cpPayId = cpPayId;
        // getOrderBean reads cpOrderAmount, cpOrderTitle and cpOrderDes, so these must be set
        // before paying.
        VivoPayInfo vivoPayInfo = VivoSign.createPayInfo( mUid, getOrderBean() );
        DFLog.logInfo("支付开始+");
        VivoUnionHelper.payNowV2( owner, vivoPayInfo, mVivoPayCallback, payType );
    }
    /**
     * 支付结果回调：成功时通知游戏并完成订单，其余情况提示用户。
     */
    private VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {

            DFLog.logInfo("onVivoPayResult: " + orderResultInfo.getTransNo());
            DFLog.logInfo("CpOrderNumber: " + cpPayOrderNumber + " resultCode = " + resultCode);
            // 0 means success, -1 cancel and -100 an unknown status that needs an order query; any
            // other code is treated as failure.
            if (resultCode == 0) {
                owner.callGameInterface("OnPaySuccess",cpPayId);
                Toast.makeText(owner, "支付成功", Toast.LENGTH_SHORT).show();
                completeOrder(orderResultInfo);
                DFLog.logInfo("sendCompleteOrderNotification: " + orderResultInfo.getTransNo());
            } else if (resultCode == -1) {
                Toast.makeText(owner, "取消支付", Toast.LENGTH_SHORT).show();
            } else if(resultCode == -100){
                Toast.makeText(owner, "未知状态，请查询订单", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(owner, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * 前提是支付成功
     *
     * @param orderResultInfo 支付结果信息
     */
    public void completeOrder(OrderResultInfo orderResultInfo) {
        // The transaction is reported only when both isPaySuccess and isReceiveProduct pass, after
        // sendProduct has run.
        if (isPaySuccess()) {
            sendProduct();
            if (isReceiveProduct()) {
                DFLog.logInfo("游戏收到道具");
                reportOrderComplete(orderResultInfo.getTransNo());
            }
        }
    }

    private boolean isPaySuccess() {
        return true;
    }

    private void sendProduct() {

    }

    private boolean isReceiveProduct() {
        return true;
    }


    public OrderBean getOrderBean() {

        // The order number is the millisecond time followed by a random 0–999 with no padding:
        // time 123456 and random 7 give "1234567", and random 42 gives "12345642".
        cpPayOrderNumber = String.valueOf( System.currentTimeMillis() ) + new Random().nextInt( 1000 );
        return new OrderBean( cpPayOrderNumber, "扩展参数", "", cpOrderAmount, cpOrderTitle, cpOrderDes,
                getRoleInfoBean() );
    }

    public RoleInfoBean getRoleInfoBean() {
        // Role info is built from fixed text values.
        return new RoleInfoBean( "用户余额", "用户vip等级", "用户角色等级", "工会", "角色ID", "角色名",
                "区服信息" );
    }

    private void reportOrderComplete(String orderNo) {
        // An empty or null transaction number is skipped, so nothing is reported for it.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        DFLog.logInfo("上报收到道具:" + orderNo );

        List<String> orderNoList = new ArrayList<>();
        orderNoList.add(orderNo);
        // Reported as a one-item list with the notify flag false.
        VivoUnionHelper.reportOrderComplete(orderNoList, false);
    }

}

/*
 * Builds a VivoPayInfo from an order. The app ID, order fields, user ID and role fields go into a
 * key-sorted map, and the same map is signed. The signature is an MD5 over the non-empty pairs in
 * key order, followed by the MD5 of APP_KEY.
 */
package com.unity3d.player.util;

import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoPayInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 生成支付信息与签名
 */
public class VivoSign {

    public static VivoPayInfo createPayInfo(String uid, OrderBean orderBean) {
        RoleInfoBean role = orderBean.roleInfoBean;
        // TreeMap keeps keys in natural String order, which fixes the order of the signed string;
        // here it starts with appId, balance, cpOrderNumber, extInfo and extUid.
        Map<String, String> params = new TreeMap<>();
        params.put("appId", VivoUnionHelper.APP_ID);
        params.put("cpOrderNumber", orderBean.cpOrderNumber);
        params.put("extInfo", orderBean.extInfo);
        params.put("notifyUrl", orderBean.notifyUrl);
        params.put("orderAmount", orderBean.orderAmount);
        params.put("productName", orderBean.productName);
        params.put("productDesc", orderBean.productDesc);
        params.put("extUid", uid);
        params.put("balance", role.balance);
        params.put("vip", role.vipLevel);
        params.put("level", role.roleLevel);
        params.put("party", role.party);
        params.put("roleId", role.roleId);
        params.put("roleName", role.roleName);
        params.put("serverName", role.serverName);
        return new VivoPayInfo(params, sign(params));
    }

    /**
     * 按参数名排序，非空的参数拼成 k1=v1&k2=v2&，接上AppKey的MD5后再取MD5
     */
    private static String sign(Map<String, String> sortedParams) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            // TextUtils.isEmpty is true for both null and "", so such pairs are skipped in the
            // hash but stay in the map passed to VivoPayInfo.
            if (!TextUtils.isEmpty(entry.getValue())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        // Example: with only appId=1 and an empty extInfo, the hashed text is "appId=1&" followed
        // by the 32-character hex MD5 of APP_KEY.
        return md5(sb.append(md5(VivoUnionHelper.APP_KEY)).toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the digest a positive number, and %032x pads it, so a digest that
            // starts with a zero byte still gives 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Wraps the checked exception as an unchecked one, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}

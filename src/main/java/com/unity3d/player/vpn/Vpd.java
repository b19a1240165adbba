/*
 * Estimates whether the device's traffic goes through a VPN or proxy and grades the answer as a
 * Vpc level. detectFast runs two local checks: a connectivity-service lookup for a VPN network,
 * then a scan of the interfaces that are up. It returns DEFINITE on the first hit. detectFull
 * reuses detectFast and then, off the main thread only, adds weighted points from four slower
 * probes: JVM proxy properties, loopback port connects, DNS resolution and the response headers of
 * an HTTPS request. A probe that hits an exception it catches reports false, so a failure lowers
 * the score instead of aborting detection.
 */
package com.unity3d.player.vpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;

import com.unity3d.player.tools.DFLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URL;
import java.util.Enumeration;

public final class Vpd {

    /* ==================== 对外入口 ==================== */
    //快速检查,主线程即可
    public static Vpc detectFast(Context context) {
        // The connectivity lookup goes first, and the interface scan runs only when it finds
        // nothing; either hit alone is enough for DEFINITE.
        if (hasVpnNetwork(context)) return Vpc.DEFINITE;          // 有VPN网络 → 必知
        if (hasTunInterface()) return Vpc.DEFINITE;               // TUN 网卡 → 必知
        return Vpc.NO;                                                                          // 啥也没发现 → 无可奉告
    }

    //完整检查,必须在子线程
    public static Vpc detectFull(Context context) {
        //先做快速检查,确定在使用VPN就直接返回
        Vpc quick = detectFast(context);
        // This returns before the thread check, so a DEFINITE result comes back even when detectFull
        // is called on the main thread.
        if (quick == Vpc.DEFINITE) return quick;
        //切换线程就能做http探测了
        //如果若在UI线程 → 立刻抛异常,防止卡屏
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("detectFull必须在子线程调用");

        // The weights add up to 100. HIGH needs 60: a system proxy plus a local port gives 55,
        // which is only LOW, and adding the DNS hit makes 80, which is HIGH. LOW needs 30, so the
        // system proxy alone reaches LOW, while the local port (25) or the header (20) alone stays
        // NO and the two together give 45, which is LOW.
        int score = 0;
        // All four probes always run in sequence with no early exit. Worst-case time is their sum:
        // up to 18 × 200 ms of port timeouts, the DNS lookup, and 2 s connect plus 2 s read for
        // the HTTPS request.
        if (hasSystemProxy()) score += 30;
        if (hasLocalProxyPort()) score += 25;
        if (dnsGoogleReturnsForeignIp()) score += 25;
        if (httpCanaryHeader()) score += 20;
        if (score >= 60) return Vpc.HIGH;
        if (score >= 30) return Vpc.LOW;
        return Vpc.NO;
    }

    //如果使用了VPN
    private static boolean hasVpnNetwork(Context context) {
        // With no context this check reports false, so detectFast falls through to the interface
        // scan.
        if (context == null) {
            DFLog.logInfo("context为null");
            return false;
        }
        
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            DFLog.logInfo("ConnectivityManager为null");
            return false;
        }
        
        try {
            // Android 6.0+ (API 23+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network[] networks = cm.getAllNetworks();
                if (networks != null) {
                    for (Network n : networks) {
                        NetworkCapabilities nc = cm.getNetworkCapabilities(n);
                        if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            DFLog.logInfo("检测到VPN(Android 6.0+)");
                            return true;
                        }
                    }
                }
            } else {
                // Android 5.x及以下
                Network[] networks = cm.getAllNetworks();
                if (networks != null) {
                    for (Network n : networks) {
                        NetworkInfo info = cm.getNetworkInfo(n);
                        if (info != null && info.getType() == ConnectivityManager.TYPE_VPN && info.isConnected()) {
                            DFLog.logInfo("检测到VPN(Android 5.x)");
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Throwable e) {
            // 捕获所有异常,包括ClassNotFoundException
            DFLog.logError("GameLog", "VPN检测异常: " + e.getMessage());
            // Any Throwable, including linkage errors, is treated as no VPN, so detectFast still
            // goes on to the interface scan.
            DFLog.logInfo("未检测到VPN连接");
            return false;
        }
    }

    //检测本地有没有代理

    private static boolean hasSystemProxy() {
        // These are JVM-wide system properties, not a per-network setting read from the
        // connectivity service.
        String host = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        // A missing, empty, all-zero or loopback host counts as no proxy.
        if (host == null || host.isEmpty() || "0.0.0.0".equals(host) || "127.0.0.1".equals(host))
            return false;
        // A missing or non-numeric port string leaves port at 0, which matches no list entry, so
        // the result is false.
        int port = 0;
        try {
            port = Integer.parseInt(portStr);
        } catch (NumberFormatException ignore) {
        }
        for (int p : commonProxyPorts) {
            if (port == p) {
                DFLog.logInfo("系统代理检测: 发现代理 " + host + ":" + port);
                return true;
            }
        }
        return false;
    }

    //检测本地常用的代理端口
    private static final int[] commonProxyPorts = new int[]{
            1080,
            7890,
            7891,
            9090,
            8118,
            8123,
            9050,
            9150,
            10808,
            10809,
            17890,
            2080,
            3128,
            8080,
            8888,
            8889,
            10080,
            10081
    };

    //检测本地是否有代理端口
    private static boolean hasLocalProxyPort() {
        // Shares commonProxyPorts with hasSystemProxy and tries them in list order on loopback.
        // The first port that accepts a TCP connection returns true, whatever process is listening
        // on it.
        for (int port : commonProxyPorts) {
            // 尝试连接本地端口
            try (Socket socket = new Socket()) {
                // A refused port fails quickly, but one that does not answer costs the full 200 ms
                // before the next port is tried.
                socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
                DFLog.logInfo("发现本地代理端口: " + port);
                return true;
            } catch (IOException e) {
                // 端口不可达，继续检查下一个
            }
        }
        return false;
    }

    //检测DNS有没有走代理
    private static final String[] LAN_IP_PREFIXES = {
            "10.", "192.168.", "127.",
            "172.16.", "172.17.", "172.18.", "172.19.",
            "172.20.", "172.21.", "172.22.", "172.23.",
            "172.24.", "172.25.", "172.26.", "172.27.",
            "172.28.", "172.29.", "172.30.", "172.31."
    };

    private static boolean dnsGoogleReturnsForeignIp() {
        try {
            for (InetAddress a : InetAddress.getAllByName("google.com")) {
                if (!isLanOrChinaIp(a.getHostAddress())) {
                    return true;
                }
            }
        } catch (Exception e) {
            DFLog.logError("GameLog", "dns:" + e.getMessage());
        }
        return false;
    }

    //检测请求头里面的代理标识
    private static boolean httpCanaryHeader() {
        // Declared outside the try so the finally block can disconnect it on both the success and
        // the exception paths.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection)
                    new URL("https://www.cloudflare.com/cdn-cgi/trace")
                            .openConnection();
            // 模拟真实浏览器指纹
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
            // The timeouts are set before the first getHeaderField call, which opens the
            // connection and sends the request, so they apply to that request.
            conn.setConnectTimeout(2_000);
            conn.setReadTimeout(2_000);

            // 检测常见的代理标识头
            String via = conn.getHeaderField("Via");
            // These are headers of the response; no request body is sent and the response body is
            // never read.
            String xForwardedFor = conn.getHeaderField("X-Forwarded-For");

            // 检查是否有代理标识
            boolean hasProxyHeader = (via != null && via.toLowerCase().contains("proxy")) ||
                    (xForwardedFor != null && !xForwardedFor.isEmpty());

            // True when Via contains "proxy" in any letter case, or when X-Forwarded-For is
            // non-empty. For example, "Via: 1.1 Proxy-A" gives true and "Via: 1.1 edge" gives
            // false.
            if (hasProxyHeader) {
                DFLog.logInfo("HTTP检测: 发现代理头 - Via: " + via + ", X-Forwarded-For: " + xForwardedFor);
                return true;
            }

            return false;
        } catch (Exception e) {
            // Timeouts, TLS errors and unreachable networks all end here and count as no proxy.
            DFLog.logError("GameLog", "HTTP检测异常: " + e.getMessage());
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    //检测中TUN网卡
    private static boolean hasTunInterface() {
        try {
            // An exception thrown part-way through ends the whole scan with false, even if a later
            // interface would have matched.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                if (!ni.isUp()) continue;
                String name = ni.getName();
                // Interfaces that are down are skipped. Some of these are substring checks, so an
                // interface such as "wlan0" can match "wg" or "tap" only if its name contains those
                // letters. Names are checked before the MTU.
                if (name.startsWith("tun") || name.startsWith("ppp") || name.contains("vpn") || name.contains("ipsec") || name.contains("tap") || name.contains("utun") || name.contains("wg")) {
                    DFLog.logInfo("检测到VPN网卡：" + name);
                    return true;
                }
                // Any interface that is up with an MTU from 1 to 1399 counts as a VPN. Interfaces
                // reporting 0 or a negative MTU are skipped.
                if (ni.getMTU() > 0 && ni.getMTU() < 1400) {
                    DFLog.logInfo("检测到异常MTU：" + ni.getMTU());
                    return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    //判断给的IP是否是局域网或本地地址
    private static boolean isLanOrChinaIp(String ip) {
        // 处理IPv6地址
        if (ip.contains(":")) {
            // IPv6本地地址检查
            return ip.startsWith("fc") || ip.startsWith("fd") ||  // 私有地址
                    ip.startsWith("fe80:") ||                       // 链路本地
                    ip.equals("::1");                               // 回环
        }

        // IPv4处理
        for (String prefix : LAN_IP_PREFIXES) {
            if (ip.startsWith(prefix)) return true;
        }
        // Anything else, including every public IPv4 address and any IPv6 address outside fc, fd,
        // fe80: or ::1, is treated as non-local.
        return false;
    }
}

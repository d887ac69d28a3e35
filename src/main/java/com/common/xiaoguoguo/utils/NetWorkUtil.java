/*
 * Looks up a local IPv4 address by walking the Java network interface list, with no Android
 * connectivity API involved.
 */
package com.common.xiaoguoguo.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Network helpers.
 */
public class NetWorkUtil {

    /** The device's first non-loopback IPv4 address, or "127.0.0.1" when it has none. */
    public static String getIPAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                // Returns the first match in the order the system lists interfaces and their
                // addresses, so with several networks up the result depends on that order. IPv6
                // and loopback addresses are skipped.
                for (NetworkInterface nif : Collections.list(interfaces)) {
                    for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // interfaces unreadable: fall back to loopback
        }
        return "127.0.0.1";
    }
}

/*
 * Display labels for order states, indexed by status code; indices 0 and 8 are blank.
 */
package com.example.mediaproject.util;

public class OrderStatus {
    public static String[] statusNames = new String[]{"", "未付款", "待上刊",
            "已上刊", "将到期", "已完成", "支付超期", "订单取消", "",
            "失效"};
}

/*
 * Collects string checks and user-permission rules. The validators (phone, password, email,
 * number, empty-or-"null") are pure string tests. Each permission method builds a new
 * UserPreferences from the context and reads login, user-id, user-type and view settings from it;
 * isOrderForbidden, canApplyAuth and hasEditRights rest on isAdvancedUserType, and isPriceHidden
 * builds on isOrderForbidden.
 */
package com.example.mediaproject.util;

import android.content.Context;
import android.text.TextUtils;

import com.example.mediaproject.config.UserPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用的与字符串相关的方法
 */
public class StringUtils {


    /**
     * 有效的手机号
     */
    public static boolean isPhoneNumber(String str) {
        // Applies the same rule as AssetReader.isPhoneNumber: exactly eleven characters starting
        // with one of the listed mobile prefixes.
        if (str.length() < 11) {
            return false;
        }
        Pattern p = Pattern.compile("^((1[358][0-9])|(14[57])|(17[0678]))\\d{8}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 需要用户登录
     *
     * @return true: 没有登录，需要登录 false: 已经登录，并且是有效的，不需要登录
     */
    public static boolean needLogin(Context context) {
        UserPreferences userPreferences = new UserPreferences(context);
        // The outcome rests on the login flag: only 1 counts as logged in, and any other value
        // needs login.
        if (userPreferences == null) {
            return true;
        } else if ((userPreferences.getLoginFlag() == 1)) {
            return false; //已登录

        } else if ((userPreferences.getLoginFlag() == 0)) {
            return true;
        } else {
            return true;
        }
    }

    /**
     * 本地用户是否已有用户ID
     */
    public static boolean hasUserId(Context context) {
        UserPreferences userPreferences = new UserPreferences(context);
        if (userPreferences == null) {
            return false; //需要登录
        } else if (userPreferences.getUserId() == null) {
            return false; //需要登录
        } else if ((userPreferences.getUserId().equals(""))) {
            return false; //需要登录
        }
        return true;
    }

    /**
     * 是否需要加载配置版本了
     *
     * @return true:需要，false:不需要
     */
    public static boolean needConfigUpdate(Context context) {
        UserPreferences userPreferences = new UserPreferences(context);
        // An update is due when no time is stored or the stored date is at least one day before
        // today. An unparsable stored time gives 0 days from daysSinceDate, so no update.
        if (TextUtils.isEmpty(userPreferences.getUpdataConfigTime())) {
            return true;
        } else {
            int days = DateUtils.daysSinceDate(userPreferences.getUpdataConfigTime());
            return days > 0;
        }
    }

    /**
     * 是否为高级用户
     *
     * @return true:为高级用户，false:不是高级用户
     */
    public static boolean isAdvancedUserType(Context context) {
        UserPreferences userPreferences = new UserPreferences(context);
        // The user type is parsed as an integer, and 6 or above counts as advanced. A non-numeric
        // type makes parseInt throw NumberFormatException.
        if (userPreferences != null && !TextUtils.isEmpty(userPreferences.getUserType()) && Integer.parseInt(userPreferences.getUserType()) >= 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 密码是否为空或长度是否是６-20位之间
     *
     * @return true:有效， false:无效
     */
    public static boolean isValidPassword(String password) {
        // Length is counted in UTF-16 chars, 6 to 20 inclusive, so "abcdef" passes and "abcde"
        // fails.
        return password != null && !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 20;
    }

    /**
     * 是否是邮箱
     */
    public static boolean isValidEmail(String strEmail) {
        boolean isValid = false;
        // The local part has two or more characters, starts and ends with a letter or digit, and
        // has no two separators in a row. Domain labels allow single inner
        // hyphens, and the final label needs two or more letters.
        String strPattern = "^(?=[^@]{2})[a-z0-9A-Z]+([-|_|\\.][a-z0-9A-Z]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        try {
            // The pattern is compiled on every call. A null address throws inside the try and is
            // reported as invalid.
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(strEmail);
            isValid = m.matches();
        } catch (Exception e) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * 判断是否为数字
     *
     * @param checkString 检测字符串
     * @return true:字符串是数字 false:字符串不是数字
     */
    public static boolean isNumeric(String checkString) {
        boolean result = false;
        try {
            // Anything Double.parseDouble accepts counts as numeric, including "1e3", "NaN",
            // "-0.5" and text with surrounding spaces.
            Double.parseDouble(checkString);
            result = true;
        } catch (NumberFormatException nfe) {

        }
        return result;
    }

    /**
     * 是否为空或null字符串
     */
    public static boolean isEmptyOrNull(String checkString) {
        // The literal text "null" is treated like an empty string, which covers values that were
        // turned into text from null.
        if (TextUtils.isEmpty(checkString) || checkString.equals("null")) {
            return true;
        }
        return false;
    }

    /**
     * 是否没有下单权限：只有高级用户可以下单
     */
    public static boolean isOrderForbidden(Context context) {
        return !isAdvancedUserType(context);
    }

    /**
     * 是否隐藏价格：没有下单权限，且配置view_media不为1时，价格显示为电话咨询
     */
    public static boolean isPriceHidden(Context context) {
        // Prices are hidden only for users who cannot order and whose view_media setting is not 1.
        return isOrderForbidden(context) && new UserPreferences(context).getViewMedia() != 1;
    }

    /**
     * 是否可以申请权限：已登录但不是高级用户
     */
    public static boolean canApplyAuth(Context context) {
        // Requires a stored user id together with a non-advanced user type.
        return hasUserId(context) && !isAdvancedUserType(context);
    }

    /**
     * 是否有编辑媒体位置的权限
     */
    public static boolean hasEditRights(Context context) {
        return isAdvancedUserType(context);
    }

    /**
     * 是否只显示导航（配置view_app不为1时不显示二级菜单）
     */
    public static boolean isNavigationOnly(Context context) {
        return new UserPreferences(context).getViewApp() != 1;
    }
}

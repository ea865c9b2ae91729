/*
 * Holds the login screen's Chinese labels and messages as static string constants, most pairing
 * the Chinese text with its English wording after a dash.
 */
package com.calvovio.login.language;

public class LoginChineseText
{
    public static final String YES = "是 - Yes";
    public static final String NO = "否 - No";

    public static final String ABOUT = "关于 - About";

    /**
     * LANGUAGE holds the language's English name rather than Chinese text.
     */
    public static final String LANGUAGE = "Chinese";
    public static final String LANGUAGE_OPTION = "机器-代码 - Language";
    /**
     * Only this login text class declares a SERVER label; the English and Portuguese classes have
     * no counterpart.
     */
    public static final String SERVER = "中国 - China";

    public static final String USER_NAME = "用户名 - Username";
    public static final String PASSWORD = "密码 - Password";

    public static final String AUTO_LOGIN = "讓我保持登陸狀態 - Keep me logged in";
    public static final String LOGIN = "登入 - Login";
    public static final String EXIT = "离开 - Exit";

    public static final String ENTER_VALUES_ERROR_MESSAGE = "请输入标记区域的价值 - Please enter values for highlighted fields";
    public static final String USER_NOT_FOUND = "没有此用户 - User Not Found";
    public static String INCORRECT_USERNAME_OR_PASSWORD = "用户名/密码错误。是否更改用户？ - Incorrect username/password. Would you like to change user?";
}

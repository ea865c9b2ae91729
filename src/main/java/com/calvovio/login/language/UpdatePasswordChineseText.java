/*
 * Holds the update-password screen's Chinese labels, completion message and three password-rule
 * messages, and returns those rule messages as an ordered list.
 */
package com.calvovio.login.language;

import java.util.ArrayList;

public class UpdatePasswordChineseText
{
    public static final String UPDATE_PASSWORD = "更新密碼";
    public static final String OLD_PASSWORD = "當前密碼";
    public static final String NEW_PASSWORD = "新密碼";
    public static final String CONFIRM_NEW_PASSWORD = "確認新密碼";

    public static final String COMPLETE = "您的密碼已更新";

    public static final String PASSWORD_LEVEL_1 = "您的密码必须包含大写和小写字母，并且至少8个字符";
    public static final String PASSWORD_LEVEL_2 = "您的密码必须至少8个字符，并且必须包含大写字母，小写字母和数字";
    public static final String PASSWORD_LEVEL_3 = "您的密码必须至少8个字符，并且必须包含大写字母，小写字母，数字和特殊字符";

    /**
     * Builds a new three-element list on each call, in order level 1, 2, 3, so index 0 holds
     * PASSWORD_LEVEL_1 and callers may change the list without touching the constants.
     */
    public static ArrayList<String> getPasswordLevels()
    {
        ArrayList<String> passwordLevels = new ArrayList<String>(3);
        passwordLevels.add(PASSWORD_LEVEL_1);
        passwordLevels.add(PASSWORD_LEVEL_2);
        passwordLevels.add(PASSWORD_LEVEL_3);
        return passwordLevels;
    }
}

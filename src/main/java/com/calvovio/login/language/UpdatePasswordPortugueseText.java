/*
 * Holds the update-password screen's Portuguese labels, completion message and three password-rule
 * messages, and returns those rule messages as an ordered list.
 */
package com.calvovio.login.language;

import java.util.ArrayList;

public class UpdatePasswordPortugueseText
{
    public static final String UPDATE_PASSWORD = "Atualização senha";
    public static final String OLD_PASSWORD = "Senha Atual";
    public static final String NEW_PASSWORD = "Nova senha";
    public static final String CONFIRM_NEW_PASSWORD = "Confirme a nova senha";

    public static final String COMPLETE = "Sua senha foi atualizada";

    public static final String PASSWORD_LEVEL_1 = "Sua senha deve conter letras maiúsculas e minúsculas, e ter pelo menos 8 caracteres";
    public static final String PASSWORD_LEVEL_2 = "Sua senha deve ter pelo menos 8 caracteres, e deve conter letras maiúsculas, minúsculas e números";
    public static final String PASSWORD_LEVEL_3 = "Sua senha deve ter pelo menos 8 caracteres, e deve conter letras maiúsculas, letras minúsculas, números e caracteres especiais";

    /**
     * Returns a new list sized for three entries and filled level 1 to 3, so a rule's index is its
     * level minus one, e.g. index 1 is PASSWORD_LEVEL_2; changes to the list never reach the
     * constants.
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

/*
 * Holds the login screen's Portuguese labels and messages as static string constants; most values
 * give the Portuguese text followed by the English wording after a dash.
 */
package com.calvovio.login.language;

public class LoginPortugueseText
{
    public static final String YES = "Sim - Yes";
    public static final String NO = "Não - No";

    public static final String ABOUT = "Sobre - About";

    /**
     * Holds the language name in English, as the other text classes do.
     */
    public static final String LANGUAGE = "Portuguese";
    public static final String LANGUAGE_OPTION = "Língua - Language";

    public static final String USER_NAME = "Nome do usuário - Username";
    public static final String PASSWORD = "Senha - Password";

    /**
     * Unlike most entries here, this value and LOGIN carry a single wording with no English part
     * after a dash.
     */
    public static final String AUTO_LOGIN = "Mantenha-me conectado";
    public static final String LOGIN = "Login";
    public static final String EXIT = "Sair - Exit";

    public static final String ENTER_VALUES_ERROR_MESSAGE = "Por favor, preecha os campos iluminados - Please enter values for highlighted fields";
    public static final String USER_NOT_FOUND = "Usuário não encontrado - User Not Found";
    public static final String INCORRECT_USERNAME_OR_PASSWORD = "Usuário ou Senha inválido. Gostaria de trocar o usuário? - Incorrect username/password. Would you like to change user?";
}

/*
 * Holds login response values that AuthenticationParser fills, one field per matching element,
 * each as that element's raw text.
 */
package com.calvovio.webservice.data;

public class AuthInfo {
    /**
     * Every field stays null unless its element appears in the parsed response.
     */
    public String DEVICEIDENTIFIER = null;
    public String ISDEVICELOCKED = null;
    public String PASSWORDEXPIRED = null;
    public String USERACCOUNTID = null;
    public String DATABASENAME = null;
    public String NEWSYNCDATE = null;
    public String TRANSACTIONID = null;
    public String WSURL = null;
    public String SYNCTIMEINMINUTES = null;
    public String PASSWORDREGEX = null;
    public String PASSWORDCOMPLEXITY = null;
    public String APIURL = null;

}

/*
 * Stand-in for the app's server: a user account as the server keeps it.
 */
package io.zalvovia.stubserver;

public final class Account {
    public final String id;
    public String name;
    /** Set once the user edits it; until then the login email or phone stands as the username. */
    public String username;
    public String email;
    public String password;
    /** "EMAIL" or "PHONE": how the account was made. */
    public String socnetType;
    public String phoneCountryCode;
    public String phoneNumber;
    public boolean emailVerified;
    public boolean phoneVerified;
    public boolean firstLogin = true;
    public boolean resetPassword;
    public int role;
    public String picture;
    public String storefrontId;

    Account(String id) {
        this.id = id;
    }

    static Account email(String id, String email, String password, String name) {
        Account account = new Account(id);
        account.socnetType = "EMAIL";
        account.email = email;
        account.password = password;
        account.name = name;
        return account;
    }

    String phoneKey() {
        return phoneNumber == null ? null : StubServer.phoneKey(phoneCountryCode, phoneNumber);
    }
}

/*
 * Holds one locally stored user row for the DAO, one row per account that has logged in on the
 * device. Id carries no not-null note, unlike the five text fields after it. LastLogin and the
 * boxed Credit may also be null. IsLoggedIn is a primitive boolean, so a row built with the empty
 * constructor starts logged out. AccountTest expects logging in a second account to keep both rows
 * and leave exactly one with this flag set.
 */
package ir.lanlenia.android.app.domain.dao.greenDao;

import ir.lanlenia.android.app.data.greenDao.DaoSession;

/**
 * Entity mapped to table "USER": the locally stored user, at most one of them logged in.
 */
public class User {

    private String Id;
    /** Not-null value. */
    private String FullName;
    /** Not-null value. */
    private String Mobile;
    /** Not-null value. */
    private String Email;
    /** Not-null value. */
    private String Dob;
    /** Not-null value. */
    private String Image;
    private java.util.Date LastLogin;
    /**
     * Boxed Float, so a missing credit stays null instead of becoming 0; unboxing it without a
     * check throws.
     */
    private Float Credit;
    /**
     * Read through getIsLoggedIn rather than isIsLoggedIn, so callers and mappings must use that
     * getter name.
     */
    private boolean IsLoggedIn;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public User() {
    }

    /**
     * The parameter order is the order the DAO reads columns in. Two adjacent Strings swapped here
     * would still compile.
     */
    public User(String Id, String FullName, String Mobile, String Email, String Dob, String Image, java.util.Date LastLogin, Float Credit, boolean IsLoggedIn) {
        this.Id = Id;
        this.FullName = FullName;
        this.Mobile = Mobile;
        this.Email = Email;
        this.Dob = Dob;
        this.Image = Image;
        this.LastLogin = LastLogin;
        this.Credit = Credit;
        this.IsLoggedIn = IsLoggedIn;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getDob() {
        return Dob;
    }

    public void setDob(String Dob) {
        this.Dob = Dob;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public java.util.Date getLastLogin() {
        return LastLogin;
    }

    public void setLastLogin(java.util.Date LastLogin) {
        this.LastLogin = LastLogin;
    }

    public Float getCredit() {
        return Credit;
    }

    public void setCredit(Float Credit) {
        this.Credit = Credit;
    }

    public boolean getIsLoggedIn() {
        return IsLoggedIn;
    }

    public void setIsLoggedIn(boolean IsLoggedIn) {
        this.IsLoggedIn = IsLoggedIn;
    }
}

package auth.request;

/** Asks for a code sent to the e-mail or the phone; sendInterval is in seconds. */
public final class VerifyCodeRequest {
    public String email;
    public String phone;
    public int action;
    public String lang;
    public int sendInterval = 30;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setSendInterval(int sendInterval) {
        this.sendInterval = sendInterval;
    }
}

/*
 * Plain holder for one live room message, filled through setters. action and profilePicture have
 * setters but no getters here, so only user, message and type can be read back.
 */
package unnamed;

/** A chat or system message in the live room. */
public class ChatMessage {
    private String action;
    private String user;
    private String profilePicture;
    private String message;
    private String type;

    public void setAction(String action) {
        this.action = action;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

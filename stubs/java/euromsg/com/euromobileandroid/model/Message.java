/*
 * Stand-in for EuroMessage (euromsg.com.euromobileandroid.model.Message), which no registry here
 * serves: a EuroMessage push (title, message text, optional deep link url), carried as the
 * "message" extra of the intent that opens the app from the push.
 */
package euromsg.com.euromobileandroid.model;

import java.io.Serializable;

public class Message implements Serializable {

    private final String title;
    private final String message;
    private final String url;

    public Message(String title, String message, String url) {
        this.title = title;
        this.message = message;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}

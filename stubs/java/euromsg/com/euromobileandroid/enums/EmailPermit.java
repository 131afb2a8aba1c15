/*
 * Stand-in for EuroMessage (euromsg.com.euromobileandroid.enums.EmailPermit), which no registry
 * here serves: whether the user allows e-mail messages.
 */
package euromsg.com.euromobileandroid.enums;

public enum EmailPermit {
    ACTIVE,
    PASSIVE
}

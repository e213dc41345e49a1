package com.norronix.app;

/**
 * Daten einer zu versendenden E-Mail
 */
public class AdminEmail {

  /**
   * This is the address the e-mail is sent to. It is printed first in both text forms.
   */
  private String  toAddress;

  /** Absender-Adresse */
  private String  fromAddress;

  /** Antwort-Adresse */
  private String  replyToAddress;

  /** Betreffzeile */
  private String  subject;

  /** Nachrichtentext */
  private String  message;
  
  /** BCC-Adressen */
  private String  bccEmails;
  
  /** Ob Blindkopien gesendet werden */
  private boolean sendBlindCopies = false;
  
  /** Synchrone oder asynchrone? */
  private int synchronousity = -1;

  /** Inhaltstyp */
  private int contentType = -1;
  
  /**
   * The copy takes the addresses, subject, message and blind-copy flag. In the copy, bccEmails,
   * synchronousity and contentType keep their values too. The string fields share references, and
   * String is immutable.
   */
  public AdminEmail cloneMe() {
    AdminEmail newObj = new AdminEmail();
    newObj.toAddress = toAddress;
    newObj.fromAddress = fromAddress;
    newObj.replyToAddress = replyToAddress;
    newObj.subject = subject;
    newObj.message = message;
    newObj.sendBlindCopies = sendBlindCopies;
    newObj.bccEmails = bccEmails;
    newObj.synchronousity = synchronousity;
    newObj.contentType = contentType;
    return newObj;
  }
  
  /**
   * @return Textdarstellung des Objekts
   */
  public String toString() {
    // The full message text is appended last and bccEmails is not printed. Long messages make this
    // output long.
    StringBuffer str = new StringBuffer();
    str.append("Email:\n");
    str.append("toAddress       = ").append(getToAddress()).append("\n");
    str.append("fromAddress     = ").append(getFromAddress()).append("\n");
    str.append("replyToAddress  = ").append(getReplyToAddress()).append("\n");
    str.append("sendBlindCopies = ").append(isSendBlindCopies()).append("\n");
    str.append("synchronicity   = ").append(getSynchronousity()).append("\n");
    str.append("subject         = ").append(getSubject()).append("\n");
    str.append("contentType     = ").append(getContentType()).append("\n");
    str.append("message         = ").append(getMessage());    
    return str.toString();
  }
  
  /**
   * @return str kurze Darstellung der Daten
   */
  public String toStringBrief() {
    // Only the recipient and subject are shown, so the message body stays out of brief output.
    StringBuffer str = new StringBuffer();
    str.append("Email: to: ").append(getToAddress());
    str.append(" subject: ").append(getSubject());
    return str.toString();
  }
  
  /**
   * @return Gets the e-mail address from which the e-mail is sent.
   */
  public String getFromAddress() {
    return fromAddress;
  }

  /**
   * Sets the e-mail address from which the e-mail is sent.
   * 
   * @param fromAddress The e-mail address from which the e-mail is sent.
   */
  public void setFromAddress(String fromAddress) {
    this.fromAddress = fromAddress;
  }

  /**
   * @return Gets the message.
   */
  public String getMessage() {
    return message;
  }

  /**
   * Sets the message.
   * 
   * @param message The message to set.
   */
  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * @return Gets the e-mail address to which replies are to be be sent.
   */
  public String getReplyToAddress() {
    return replyToAddress;
  }

  /**
   * 
   * Sets the e-mail address to which replies are to be be sent.
   * 
   * @param replyToAddress
   */
  public void setReplyToAddress(String replyToAddress) {
    this.replyToAddress = replyToAddress;
  }

  /**
   * @return Gets the subject.
   */
  public String getSubject() {
    return subject;
  }

  /**
   * Sets the subject.
   * 
   * @param subject The subject to set.
   */
  public void setSubject(String subject) {
    this.subject = subject;
  }

  /**
   * @return Gets the e-mail address to which the e-mail is sent.
   */
  public String getToAddress() {
    return toAddress;
  }

  /**
   * Sets the e-mail address to which the e-mail is sent.
   * 
   * @param toAddress The e-mail address to which the e-mail is sent.
   */
  public void setToAddress(String toAddress) {
    this.toAddress = toAddress;
  }

  /**
   * @return the sendBlindCopies
   */
  public boolean isSendBlindCopies() {
    return sendBlindCopies;
  }

  /**
   * @param sendBlindCopies the sendBlindCopies to set
   */
  public void setSendBlindCopies(boolean sendBlindCopies) {
    this.sendBlindCopies = sendBlindCopies;
  }

  /**
   * @return the contentType
   */
  public int getContentType() {
    return contentType;
  }

  /**
   * @param contentType the contentType to set
   */
  public void setContentType(int contentType) {
    // The default is -1 until this setter is called. No value is checked here.
    this.contentType = contentType;
  }

  /**
   * @return the synchronousity
   */
  public int getSynchronousity() {
    return synchronousity;
  }

  /**
   * @param synchronousity the synchronousity to set
   */
  public void setSynchronousity(int synchronousity) {
    // The default is -1 until this setter is called. Any int is accepted.
    this.synchronousity = synchronousity;
  }

  /**
   * @return BCC e-mail addresses
   */
  public String getBccEmails() {
    return bccEmails;
  }

  /**
   * @param bbcEmails BCC e-mail addresses to set
   */
  public void setBccEmails(String bbcEmails) {
    // The parameter is stored as given in bccEmails.
    this.bccEmails = bbcEmails;
  }
}

package speak.caller.name.sms.announcer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}

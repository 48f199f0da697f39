// Stand-in for an AdMob signal payload passed through app.task.SignalCallback; nothing reads its members.
package signal;

public final class SignalData {
}

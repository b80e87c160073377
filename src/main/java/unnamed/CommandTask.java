/*
 * Records the command, minus its first character, into the settings of the global ad
 * configuration; an empty command throws from substring.
 */
package unnamed;

public final class CommandTask implements Runnable {
    public final String command;

    public CommandTask(String command) {
        this.command = command;
    }

    @Override
    public final void run() {
        AppServices.instance.adConfig.getSettings().record(command.substring(1));
    }
}

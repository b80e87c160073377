package unnamed;

public final class CommandTask implements Runnable {
    public final String command;

    public CommandTask(String command) {
        this.command = command;
    }

    @Override
    public final void run() {
        String command = this.command;
        AppServices.instance.adConfig.getSettings().record(command.substring(1));
    }
}

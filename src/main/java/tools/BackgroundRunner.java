package tools;

public class BackgroundRunner {
    public static void execute(Runnable task) {
        utils.BackgroundRunner.run(task);
    }
}

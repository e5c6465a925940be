package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

// Runs a plugin's tasks in order until one acts
public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();

    // Name of the task that acted last
    @Getter
    private String currentTask;

    public void add(Task task) {
        tasks.add(task);
    }

    public void clear() {
        tasks.clear();
    }

    /**
     * Only the first task that acts runs each tick; when none acts, currentTask keeps its last
     * value.
     */
    public void run() {
        for (Task task : tasks) {
            if (task.run()) {
                // Every task class must carry @TaskDesc, or getAnnotation returns null and this
                // throws.
                currentTask = task.getClass().getAnnotation(TaskDesc.class).name();
                return;
            }
        }
    }
}

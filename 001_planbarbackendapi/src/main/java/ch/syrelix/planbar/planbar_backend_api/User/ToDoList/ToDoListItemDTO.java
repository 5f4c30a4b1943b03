/*
 * one to-do entry as the request sends it.
 */
package ch.syrelix.planbar.planbar_backend_api.User.ToDoList;

// id -1 creates a new item
public class ToDoListItemDTO {
    private Long id;
    private Long assignmentId;
    private String name;
    /**
     * status and priority are primitives and read as 0 when absent, while ranking is boxed and
     * stays null.
     */
    private int status;
    private Integer ranking;
    private int priority;
    private String type;

    public Long getId() {
        return id;
    }

    public Long getAssignmentId() {
        return assignmentId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public Integer getRanking() {
        return ranking;
    }

    public int getPriority() {
        return priority;
    }

    public String getType() {
        return type;
    }
}

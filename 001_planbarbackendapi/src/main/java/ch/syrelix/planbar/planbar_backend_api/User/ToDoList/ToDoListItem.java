package ch.syrelix.planbar.planbar_backend_api.User.ToDoList;

import ch.syrelix.planbar.planbar_backend_api.User.User;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.DynamicUpdate;

@Entity
@DynamicUpdate
public class ToDoListItem {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * the owner, kept out of JSON so an item doesn't embed its user.
     */
    @ManyToOne
    @JsonIgnore
    private User user;

    /**
     * a plain id, not a relation, so nothing checks that the assignment exists or removes the item
     * with it.
     */
    private Long assignmentId;

    @Column(nullable = true)
    private String name;

    private int status;

    /**
     * boxed, so unlike status and priority a ranking can be null.
     */
    private Integer ranking;

    private int priority;

    @Column(nullable = true)
    private String type;

    public ToDoListItem() {
    }

    /**
     * the DTO's id isn't copied, so the new item gets a generated id on save.
     */
    public ToDoListItem(User user, ToDoListItemDTO toDoListItemDTO) {
        this.user = user;
        this.assignmentId = toDoListItemDTO.getAssignmentId();
        this.name = toDoListItemDTO.getName();
        this.status = toDoListItemDTO.getStatus();
        this.ranking = toDoListItemDTO.getRanking();
        this.priority = toDoListItemDTO.getPriority();
        this.type = toDoListItemDTO.getType();
    }

    public Long getId() {
        return id;
    }

    /**
     * with an existing id set, a repository save merges into that row instead of inserting a new
     * one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(Long assignmentId) {
        this.assignmentId = assignmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

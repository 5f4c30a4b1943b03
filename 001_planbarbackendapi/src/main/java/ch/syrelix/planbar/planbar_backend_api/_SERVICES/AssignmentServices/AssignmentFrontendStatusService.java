/*
 * Declares per-user status handling for the three assignment kinds. It fetches or creates the
 * status record that links a user to an exam, homework or personal item, and it patches single
 * status fields. Each patch method takes the same username, entityId4crud and assignmentId triple
 * plus one new value, so each field changes independently of the others.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.AssignmentServices;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.Exam;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Homework.Homework;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Personal.Personal;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.ExamStatus;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.HomeworkStatus;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.PersonalStatus;
import ch.syrelix.planbar.planbar_backend_api.User.User;

public interface AssignmentFrontendStatusService {
    /**
     * These overloads are chosen at compile time by the static type of the second argument, and
     * each returns the matching status type.
     */
    ExamStatus getOrCreate(User user, Exam exam);
    HomeworkStatus getOrCreate(User user, Homework homework);
    PersonalStatus getOrCreate(User user, Personal personal);
    void patchStatus(String username, Long entityId4crud, Long assignmentId, int value);
    void patchPriority(String username, Long entityId4crud, Long assignmentId, int value);
    void patchPersonalPreference(String username, Long entityId4crud, Long assignmentId, int value);
    void patchWorkloadMinutesTotal(String username, Long entityId4crud, Long assignmentId, int value);
    void patchDaysToPrepareTotal(String username, Long entityId4crud, Long assignmentId, int value);
    void patchWorkloadMinutesDone(String username, Long entityId4crud, Long assignmentId, int value);
    /**
     * Notes and extra dates take a String value; every other patch takes an int.
     */
    void patchNotes(String username, Long entityId4crud, Long assignmentId, String value);
    void delete(String username, Long entityId4crud);
    void patchRanking(String username, Long entityId4crud, Long assignmentId, int value);
    void patchExtraDates(String username, Long entityId4crud, Long assignmentId, String value);
}

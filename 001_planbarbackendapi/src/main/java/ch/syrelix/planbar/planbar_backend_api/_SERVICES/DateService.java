/*
 * Declares date helpers for weeks, day ranges and semester Mondays, plus the start and end dates
 * of the semester and school year that contain a given date.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES;

import ch.syrelix.planbar.planbar_backend_api.Semester.Semester;

import java.time.LocalDate;
import java.util.List;

public interface DateService {

    LocalDate getLocaldateFromString(String dateString);
    LocalDate getFirstDayOfWeek(LocalDate date);
    LocalDate getLastDayOfWeek(LocalDate date);
    List<LocalDate> getAllDatesBetweenAndWith(LocalDate from, LocalDate to);
    List<LocalDate> getAllMondaysOfSemester(Semester semester);
    List<LocalDate> getDatesOfCurrentSchoolyear(LocalDate date);
    List<LocalDate> getDatesOfCurrentSemester(LocalDate date);

}

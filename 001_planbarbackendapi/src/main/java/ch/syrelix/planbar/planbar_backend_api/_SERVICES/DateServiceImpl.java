/*
 * Implements the date helpers by combining java.time adjusters for week and range arithmetic with
 * SemesterRepository lookups keyed by a yyyy-MM-dd string. The school-year method first finds the
 * semester that holds the date. Depending on whether that semester starts before April or from
 * April on, it then looks up the neighbouring semester to complete the year. Whenever a lookup
 * fails, it falls back to the current semester's bounds.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES;

import ch.syrelix.planbar.planbar_backend_api.Semester.Semester;
import ch.syrelix.planbar.planbar_backend_api.Semester.SemesterRepository;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DateServiceImpl implements DateService {

    @Autowired
    SemesterRepository semesterRepo;

    // Returns the Monday of the week containing the parsed date
    @Override
    public LocalDate getLocaldateFromString(String dateString) {
        return LocalDate.parse(dateString).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    };

    @Override
    public LocalDate getFirstDayOfWeek(LocalDate date) {
        // Moves within the same Monday-to-Sunday week, so a Sunday maps to the Monday six days
        // earlier; the Sunday method below moves forward the same way.
        return date.with(DayOfWeek.MONDAY);
    }

    @Override
    public LocalDate getLastDayOfWeek(LocalDate date) {
        return date.with(DayOfWeek.SUNDAY);
    }

    @Override
    public List<LocalDate> getAllDatesBetweenAndWith(LocalDate start, LocalDate end) {
        // Both ends are included: Monday to Wednesday gives a length of 2 and three dates. If end
        // is the day before start, the list is empty; an earlier end makes limit throw
        // IllegalArgumentException.
        long length = ChronoUnit.DAYS.between(start, end);
        return Stream.iterate(start, date -> date.plusDays(1)).limit(length + 1).collect(Collectors.toList());
    }

    @Override
    public List<LocalDate> getAllMondaysOfSemester(Semester semester) {

        LocalDate semesterStart = semester.getStartDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        LocalDate semesterEnd = semester.getEndDate().with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));

        List<LocalDate> allMondays = new ArrayList<>();
        // Start is pulled back to Monday and end pushed to Sunday, so the Monday of the final week
        // is still before the end and is included. A semester from a Wednesday to the Friday two
        // weeks later yields three Mondays.
        for (LocalDate monday = semesterStart; monday.isBefore(semesterEnd); monday = monday.plusWeeks(1)) {
            allMondays.add(monday);
        }

        return allMondays;
    }


    @Override
    public List<LocalDate> getDatesOfCurrentSchoolyear(LocalDate date) {

        String dateString = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(date);

        // get Semester.StartDate and Semester.EndDate from the date passed

        LocalDate startOfCurrentSemester = null;
        LocalDate endOfCurrentSemester = null;
        List<LocalDate> dates = new ArrayList<LocalDate>();

        LocalDate startOfCurrentSchoolyear = null;
        LocalDate endOfCurrentSchoolyear = null;

        // If the lookup or reading its date throws, the given date itself stands in for the
        // semester bound.
        try {
            startOfCurrentSemester = semesterRepo.findSemesterByDate(dateString).getStartDate();
        } catch (Exception e) {
            startOfCurrentSemester = date;
        }

        try {
            endOfCurrentSemester = semesterRepo.findSemesterByDate(dateString).getEndDate();
        } catch (Exception e) {
            endOfCurrentSemester = date;
        }


        // semester starting in April or later opens the school year;
        // the school year ends with the following semester

       try {
            // Example: if the semester starts in August and ends in January, one month after its
            // end is February, and the semester holding that day supplies the school year's end.
            // If that lookup throws, the current semester's end is used instead.
            if( startOfCurrentSemester.getMonthValue() >= 4 ) {

                startOfCurrentSchoolyear = startOfCurrentSemester;
                // get End of Schoolyear from the semester one month after the current one
                String nextSemesterDateString = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(endOfCurrentSemester.plusMonths(1));
                endOfCurrentSchoolyear = semesterRepo.findSemesterByDate(nextSemesterDateString).getEndDate();
            }
        } catch (Exception e) {
            endOfCurrentSchoolyear = endOfCurrentSemester;
        }


        // semester starting before April closes the school year;
        // the school year starts with the preceding semester

       try {
            // Mirrors the branch above: the current semester closes the year, and the semester
            // holding the day one month before its start opens it, with the current start as the
            // fallback.
            if( startOfCurrentSemester.getMonthValue() < 4 ) {

                endOfCurrentSchoolyear = endOfCurrentSemester;
                // get Start of Schoolyear from the semester one month before the current one
                String previousSemesterDateString = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(startOfCurrentSemester.minusMonths(1));
                startOfCurrentSchoolyear = semesterRepo.findSemesterByDate(previousSemesterDateString).getStartDate();
            }
        } catch (Exception e) {
            startOfCurrentSchoolyear = startOfCurrentSemester;
        }

        // Returns exactly two entries, start then end.
        dates.add(startOfCurrentSchoolyear);
        dates.add(endOfCurrentSchoolyear);

        return dates;
    }


    @Override
    public List<LocalDate> getDatesOfCurrentSemester(LocalDate date) {

        String dateString = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(date);
        // There is no fallback here, unlike in the school-year method: any failure of the lookup
        // or of reading its dates goes to the caller.
        Semester currentSemester = semesterRepo.findSemesterByDate(dateString);
        List<LocalDate> dates = new ArrayList<LocalDate>();

        dates.add(currentSemester.getStartDate());
        dates.add(currentSemester.getEndDate());

        return dates;
    }


}

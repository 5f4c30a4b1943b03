/*
 * Spring Data repository for ExamType rows, looked up by numeric id or by exact name.
 */
package ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.ExamType;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ExamTypeRepository extends JpaRepository<ExamType, Long> {
    ExamType findExamTypeById(Long id);

    ExamType findExamTypeByName(String name);
}

/*
 * Returns every stored exam type as JSON to any caller reaching this endpoint. It does no
 * filtering and no user lookup, and any repository exception is answered with 400 BAD_REQUEST and
 * a fixed message.
 */
package ch.syrelix.planbar.planbar_backend_api._CONTROLLERS.EntityController;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.ExamType.ExamType;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Exam.ExamType.ExamTypeRepository;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(Constants.BASE_API_URL + "/examTypes")
public class ExamTypeController {

    @Autowired
    ExamTypeRepository examTypeRepo;

    /**
     * @return ein erfolgreiches OK bei gefundenen Exam Types
     */
    @GetMapping("/get")
    public ResponseEntity<?> getExamTypes(){

        // An empty table still gives 200 with an empty list; only an exception leads to the 400
        // branch.
        try{
        //alle examTypes holen
        List<ExamType> examTypeList = examTypeRepo.findAll();

            return ResponseEntity.ok(examTypeList);
        } catch (Exception e) {
            return new ResponseEntity<>(
                    "No examtypes found",
                    HttpStatus.BAD_REQUEST);
        }
    }
}

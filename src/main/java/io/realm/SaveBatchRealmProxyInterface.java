/*
 * Accessor pairs for a batch of saved answers. The batch names its database, project id and
 * version, batch name and store code. Save and upload times and a Status are held as strings. It
 * links one SaveBatchUserDetails and one AnswerLocation object, and holds lists of images,
 * answers, answer details and containers.
 */
package io.realm;

import com.calvovio.sync.models.Answer;
import com.calvovio.sync.models.AnswerDetail;
import com.calvovio.sync.models.AnswerLocation;
import com.calvovio.sync.models.Container;
import com.calvovio.sync.models.Image;
import com.calvovio.sync.models.SaveBatchUserDetails;

public interface SaveBatchRealmProxyInterface {
    public String realmGet$DatabaseName();
    public void realmSet$DatabaseName(String value);
    public int realmGet$ProjectId();
    public void realmSet$ProjectId(int value);
    public String realmGet$ProjectVersion();
    public void realmSet$ProjectVersion(String value);
    public String realmGet$BatchName();
    public void realmSet$BatchName(String value);
    public String realmGet$SaveDate();
    public void realmSet$SaveDate(String value);
    public String realmGet$UploadDateTime();
    public void realmSet$UploadDateTime(String value);
    public String realmGet$StoreCode();
    public void realmSet$StoreCode(String value);
    /**
     * SyncLocationId is a boxed Integer, unlike the other numeric fields, so it can be null and
     * callers must check before unboxing.
     */
    public Integer realmGet$SyncLocationId();
    public void realmSet$SyncLocationId(Integer value);
    /**
     * IsMasterQuestionBatch and IsTimeBasedProject are set independently of each other.
     */
    public boolean realmGet$IsMasterQuestionBatch();
    public void realmSet$IsMasterQuestionBatch(boolean value);
    public boolean realmGet$IsTimeBasedProject();
    public void realmSet$IsTimeBasedProject(boolean value);
    /**
     * UserDetails is a single linked object rather than a list, so the getter can return null when
     * no object is linked.
     */
    public SaveBatchUserDetails realmGet$UserDetails();
    public void realmSet$UserDetails(SaveBatchUserDetails value);
    public RealmList<Image> realmGet$Images();
    public void realmSet$Images(RealmList<Image> value);
    public RealmList<Answer> realmGet$Answers();
    public void realmSet$Answers(RealmList<Answer> value);
    /**
     * AnswerLocation is likewise a single link that can be null, while the other related data is
     * held in RealmLists.
     */
    public AnswerLocation realmGet$AnswerLocation();
    public void realmSet$AnswerLocation(AnswerLocation value);
    public RealmList<AnswerDetail> realmGet$AnswerDetails();
    public void realmSet$AnswerDetails(RealmList<AnswerDetail> value);
    public RealmList<Container> realmGet$Containers();
    public void realmSet$Containers(RealmList<Container> value);
    public String realmGet$Status();
    public void realmSet$Status(String value);
}

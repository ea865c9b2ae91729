/*
 * Routes each per-model persistence operation of the Realm library to the proxy class that matches
 * one of a fixed set of 36 model classes. Each overridden method compares the incoming Class, or
 * the class recovered from an object, against the models with exact equals checks in a fixed
 * order. It then forwards its arguments, unchanged, to the same-named static method on the
 * matching proxy. The only shared state is the read-only MODEL_CLASSES set, built once in the
 * static initializer, and newInstance also borrows the object context from BaseRealm and clears it
 * on every exit. A class that matches no branch makes the method throw the exception from
 * getMissingProxyClassException, so a model must appear both in the set and in every chain to be
 * usable.
 */
package io.realm;

import android.util.JsonReader;

import com.calvovio.error.ErrorLog;
import com.calvovio.inbox.models.InboxMessage;
import com.calvovio.login.Language;
import com.calvovio.login.Server;
import com.calvovio.network.NetworkState;
import com.calvovio.smart.data.model.SMDataListLastSyncDetail;
import com.calvovio.smart.data.model.SMDataListMetaDetail;
import com.calvovio.smart.data.model.SMDataListsDownloadedModel;
import com.calvovio.smart.data.model.SMMediaMetaDetail;
import com.calvovio.sync.models.Alias;
import com.calvovio.sync.models.Answer;
import com.calvovio.sync.models.AnswerDetail;
import com.calvovio.sync.models.AnswerLocation;
import com.calvovio.sync.models.AppVersion;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.Container;
import com.calvovio.sync.models.DataListLastSyncDetail;
import com.calvovio.sync.models.DataListMetaDetail;
import com.calvovio.sync.models.DataListsDownloadedModel;
import com.calvovio.sync.models.Image;
import com.calvovio.sync.models.ImpersonableUsers;
import com.calvovio.sync.models.MediaMetaDetail;
import com.calvovio.sync.models.OptimizedRouteObject;
import com.calvovio.sync.models.OptimizedRoutes;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.ProjectMetaDetailModel;
import com.calvovio.sync.models.SaveBatch;
import com.calvovio.sync.models.SaveBatchUserDetails;
import com.calvovio.sync.models.Setting;
import com.calvovio.sync.models.SettingDetailModel;
import com.calvovio.sync.models.SyncInfoResponse;
import com.calvovio.sync.models.SyncLocation;
import com.calvovio.sync.models.SyncResponseModel;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncUploadResponse;
import com.calvovio.sync.models.UserCredentials;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the fixed set of model classes that getModelClasses exposes. It is filled once during
     * class initialization and then wrapped read-only, so every later reader sees the same 36
     * entries and no caller can add or remove one. The dispatch chains never consult this set: a
     * class added here but not given a branch in a method still reaches that method's throwing
     * else branch, and a branch without an entry here is simply not listed by getModelClasses.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Builds into a plain mutable HashSet first, because the read-only view created at the end
        // of the block cannot be filled afterwards. A HashSet keeps no insertion order, so
        // iterating MODEL_CLASSES will generally not follow the order of the add calls below. No
        // method in this class iterates the set; each dispatch method uses its own explicit chain
        // of comparisons instead.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // Each add registers one model by its exact Class object. A second add of the same class
        // would leave the set unchanged, because a set ignores duplicates, so repeating a line
        // could never raise the count above the number of distinct models. These lines run in the
        // same order as the equals checks in createTable, from SaveBatch down to
        // DataListLastSyncDetail.
        modelClasses.add(SaveBatch.class);
        // SMDataListMetaDetail and the DataListMetaDetail added later are imported from different
        // packages and are distinct Class objects. Each one therefore gets its own entry here and
        // its own proxy in every chain. The same holds for the SM-prefixed and unprefixed forms of
        // DataListsDownloadedModel, MediaMetaDetail and DataListLastSyncDetail, which never share
        // a branch.
        modelClasses.add(SMDataListMetaDetail.class);
        modelClasses.add(SyncLocation.class);
        modelClasses.add(AnswerLocation.class);
        modelClasses.add(InboxMessage.class);
        modelClasses.add(AuthDetailModel.class);
        modelClasses.add(Image.class);
        modelClasses.add(SMDataListsDownloadedModel.class);
        modelClasses.add(Alias.class);
        modelClasses.add(OptimizedRouteObject.class);
        modelClasses.add(Setting.class);
        modelClasses.add(OptimizedRoutes.class);
        modelClasses.add(Server.class);
        modelClasses.add(SyncUploadResponse.class);
        modelClasses.add(SaveBatchUserDetails.class);
        // Answer, AnswerDetail and AnswerLocation are three separate entries. Class.equals
        // compares class identity, not names, so a model whose name begins with another model's
        // name never satisfies that other model's test in any chain.
        modelClasses.add(Answer.class);
        modelClasses.add(SyncStatus.class);
        modelClasses.add(ErrorLog.class);
        modelClasses.add(Container.class);
        modelClasses.add(SyncInfoResponse.class);
        modelClasses.add(AnswerDetail.class);
        modelClasses.add(AppVersion.class);
        modelClasses.add(UserCredentials.class);
        modelClasses.add(DataListMetaDetail.class);
        modelClasses.add(DataListsDownloadedModel.class);
        modelClasses.add(ProjectMetaDetailModel.class);
        modelClasses.add(SyncResponseModel.class);
        modelClasses.add(NetworkState.class);
        modelClasses.add(ImpersonableUsers.class);
        modelClasses.add(Language.class);
        modelClasses.add(MediaMetaDetail.class);
        modelClasses.add(Project.class);
        modelClasses.add(SMMediaMetaDetail.class);
        modelClasses.add(SettingDetailModel.class);
        modelClasses.add(SMDataListLastSyncDetail.class);
        modelClasses.add(DataListLastSyncDetail.class);
        // Wraps the filled set in a read-only view and stores it in the static field with a single
        // assignment at the end of the initializer, so MODEL_CLASSES is not assigned until every
        // add has run. The local modelClasses reference is not kept after this block, so the view
        // is the only path to the set. An add or remove through the view throws
        // UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Creates the storage table for one model by calling that model's proxy initTable with the
     * given SharedRealm, and returns the Table the proxy produces without changing it. The
     * argument must be the model's own class. A proxy subclass, such as the class newInstance
     * instantiates, is a different Class object and would satisfy none of the equals checks below.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // Runs the inherited checkClass before any comparison. createRealmObjectSchema,
        // validateTable, getFieldNames, getTableName, newInstance and both JSON methods take the
        // same first step. copyOrUpdate, insert, insertOrUpdate and createDetachedCopy skip this
        // call and rely on the else branch of their chains alone.
        checkClass(clazz);

        // Compares against each model in turn with exact equals and returns at the first match.
        // SaveBatch is resolved after one comparison, while DataListLastSyncDetail needs all 36,
        // so a lookup costs more the further down the chain its class sits. The result does not
        // depend on that position, because no two branches in this chain test the same class.
        if (clazz.equals(SaveBatch.class)) {
            return SaveBatchRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SMDataListMetaDetail.class)) {
            return SMDataListMetaDetailRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SyncLocation.class)) {
            return SyncLocationRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(AnswerLocation.class)) {
            return AnswerLocationRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(InboxMessage.class)) {
            return InboxMessageRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(AuthDetailModel.class)) {
            return AuthDetailModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Image.class)) {
            return ImageRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
            return SMDataListsDownloadedModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Alias.class)) {
            return AliasRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OptimizedRouteObject.class)) {
            return OptimizedRouteObjectRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Setting.class)) {
            return SettingRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OptimizedRoutes.class)) {
            return OptimizedRoutesRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Server.class)) {
            return ServerRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SyncUploadResponse.class)) {
            return SyncUploadResponseRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SaveBatchUserDetails.class)) {
            return SaveBatchUserDetailsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Answer.class)) {
            return AnswerRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SyncStatus.class)) {
            return SyncStatusRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ErrorLog.class)) {
            return ErrorLogRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Container.class)) {
            return ContainerRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SyncInfoResponse.class)) {
            return SyncInfoResponseRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(AnswerDetail.class)) {
            return AnswerDetailRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(AppVersion.class)) {
            return AppVersionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(UserCredentials.class)) {
            return UserCredentialsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(DataListMetaDetail.class)) {
            return DataListMetaDetailRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(DataListsDownloadedModel.class)) {
            return DataListsDownloadedModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ProjectMetaDetailModel.class)) {
            return ProjectMetaDetailModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SyncResponseModel.class)) {
            return SyncResponseModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(NetworkState.class)) {
            return NetworkStateRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ImpersonableUsers.class)) {
            return ImpersonableUsersRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Language.class)) {
            return LanguageRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(MediaMetaDetail.class)) {
            return MediaMetaDetailRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Project.class)) {
            return ProjectRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SMMediaMetaDetail.class)) {
            return SMMediaMetaDetailRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SettingDetailModel.class)) {
            return SettingDetailModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
            return SMDataListLastSyncDetailRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(DataListLastSyncDetail.class)) {
            // Last test in the chain. Once it fails, every one of the 36 registered models has
            // been ruled out for this call.
            return DataListLastSyncDetailRealmProxy.initTable(sharedRealm);
        } else {
            // Reached only when clazz equals none of the 36 models. getMissingProxyClassException
            // builds the exception and this line throws it. createTable declares no checked
            // exceptions, so the language requires the thrown object to be unchecked, and callers
            // see a runtime failure rather than a null Table.
            throw getMissingProxyClassException(clazz);
        }
    }


    /**
     * Builds the schema description for one model by passing the RealmSchema to the proxy's
     * createRealmObjectSchema and returning its RealmObjectSchema unchanged. It takes no
     * SharedRealm, unlike createTable, so the proxy works only from the schema object it receives.
     * The dispatch rules are the same: an exact class match, or the missing-proxy exception.
     */
    @Override
    public RealmObjectSchema createRealmObjectSchema(Class<? extends RealmModel> clazz,
            RealmSchema realmSchema) {
        checkClass(clazz);

        // Branch order and membership here match createTable. A model added to MODEL_CLASSES also
        // needs a line in this chain, or a schema request for it ends at the throw below.
        if (clazz.equals(SaveBatch.class)) {
            return SaveBatchRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SMDataListMetaDetail.class)) {
            return SMDataListMetaDetailRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SyncLocation.class)) {
            return SyncLocationRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(AnswerLocation.class)) {
            return AnswerLocationRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(InboxMessage.class)) {
            return InboxMessageRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(AuthDetailModel.class)) {
            return AuthDetailModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Image.class)) {
            return ImageRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
            return SMDataListsDownloadedModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Alias.class)) {
            return AliasRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OptimizedRouteObject.class)) {
            return OptimizedRouteObjectRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Setting.class)) {
            return SettingRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OptimizedRoutes.class)) {
            return OptimizedRoutesRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Server.class)) {
            return ServerRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SyncUploadResponse.class)) {
            return SyncUploadResponseRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SaveBatchUserDetails.class)) {
            return SaveBatchUserDetailsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Answer.class)) {
            return AnswerRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SyncStatus.class)) {
            return SyncStatusRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ErrorLog.class)) {
            return ErrorLogRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Container.class)) {
            return ContainerRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SyncInfoResponse.class)) {
            return SyncInfoResponseRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(AnswerDetail.class)) {
            return AnswerDetailRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(AppVersion.class)) {
            return AppVersionRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(UserCredentials.class)) {
            return UserCredentialsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(DataListMetaDetail.class)) {
            return DataListMetaDetailRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(DataListsDownloadedModel.class)) {
            return DataListsDownloadedModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ProjectMetaDetailModel.class)) {
            return ProjectMetaDetailModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SyncResponseModel.class)) {
            return SyncResponseModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(NetworkState.class)) {
            return NetworkStateRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ImpersonableUsers.class)) {
            return ImpersonableUsersRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Language.class)) {
            return LanguageRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(MediaMetaDetail.class)) {
            return MediaMetaDetailRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Project.class)) {
            return ProjectRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SMMediaMetaDetail.class)) {
            return SMMediaMetaDetailRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SettingDetailModel.class)) {
            return SettingDetailModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
            return SMDataListLastSyncDetailRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(DataListLastSyncDetail.class)) {
            return DataListLastSyncDetailRealmProxy.createRealmObjectSchema(realmSchema);
        } else {
            // Thrown for any class without a branch in this chain, including a proxy subclass
            // passed in place of its model class, once checkClass has let it through.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Checks an existing table against one model through the proxy's validateTable and returns the
     * ColumnInfo that the proxy builds. allowExtraColumns is forwarded unchanged to every branch,
     * so this method never decides how strict the check is. The caller's flag, true or false,
     * reaches the proxy as given.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm,
            boolean allowExtraColumns) {
        checkClass(clazz);

        // Nothing in this method catches exceptions, so any failure that a proxy's validateTable
        // raises on a mismatch goes straight to the caller, with no fallback to another branch.
        if (clazz.equals(SaveBatch.class)) {
            return SaveBatchRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SMDataListMetaDetail.class)) {
            return SMDataListMetaDetailRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SyncLocation.class)) {
            return SyncLocationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(AnswerLocation.class)) {
            return AnswerLocationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(InboxMessage.class)) {
            return InboxMessageRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(AuthDetailModel.class)) {
            return AuthDetailModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Image.class)) {
            return ImageRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
            return SMDataListsDownloadedModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Alias.class)) {
            return AliasRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OptimizedRouteObject.class)) {
            return OptimizedRouteObjectRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Setting.class)) {
            return SettingRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OptimizedRoutes.class)) {
            return OptimizedRoutesRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Server.class)) {
            return ServerRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SyncUploadResponse.class)) {
            return SyncUploadResponseRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SaveBatchUserDetails.class)) {
            return SaveBatchUserDetailsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Answer.class)) {
            return AnswerRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SyncStatus.class)) {
            return SyncStatusRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ErrorLog.class)) {
            return ErrorLogRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Container.class)) {
            return ContainerRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SyncInfoResponse.class)) {
            return SyncInfoResponseRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(AnswerDetail.class)) {
            return AnswerDetailRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(AppVersion.class)) {
            return AppVersionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(UserCredentials.class)) {
            return UserCredentialsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(DataListMetaDetail.class)) {
            return DataListMetaDetailRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(DataListsDownloadedModel.class)) {
            return DataListsDownloadedModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ProjectMetaDetailModel.class)) {
            return ProjectMetaDetailModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SyncResponseModel.class)) {
            return SyncResponseModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(NetworkState.class)) {
            return NetworkStateRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ImpersonableUsers.class)) {
            return ImpersonableUsersRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Language.class)) {
            return LanguageRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(MediaMetaDetail.class)) {
            return MediaMetaDetailRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Project.class)) {
            return ProjectRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SMMediaMetaDetail.class)) {
            return SMMediaMetaDetailRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SettingDetailModel.class)) {
            return SettingDetailModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
            return SMDataListLastSyncDetailRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(DataListLastSyncDetail.class)) {
            // Last model in the validation chain; the same allowExtraColumns value reaches this
            // branch as reaches the first.
            return DataListLastSyncDetailRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // Reached only for a class with no validation branch. Because the throw comes after
            // the whole chain, no proxy's validateTable has been called by the time it fires.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the proxy's field-name list for one model. The list comes straight from the proxy's
     * static getFieldNames and is neither copied nor wrapped here, so whether callers may modify
     * it depends on what the proxy returns.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // No result is cached in this class. Each call walks the chain again and asks the proxy
        // anew, so repeated calls for the same model repeat the same comparisons.
        if (clazz.equals(SaveBatch.class)) {
            return SaveBatchRealmProxy.getFieldNames();
        } else if (clazz.equals(SMDataListMetaDetail.class)) {
            return SMDataListMetaDetailRealmProxy.getFieldNames();
        } else if (clazz.equals(SyncLocation.class)) {
            return SyncLocationRealmProxy.getFieldNames();
        } else if (clazz.equals(AnswerLocation.class)) {
            return AnswerLocationRealmProxy.getFieldNames();
        } else if (clazz.equals(InboxMessage.class)) {
            return InboxMessageRealmProxy.getFieldNames();
        } else if (clazz.equals(AuthDetailModel.class)) {
            return AuthDetailModelRealmProxy.getFieldNames();
        } else if (clazz.equals(Image.class)) {
            return ImageRealmProxy.getFieldNames();
        } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
            return SMDataListsDownloadedModelRealmProxy.getFieldNames();
        } else if (clazz.equals(Alias.class)) {
            return AliasRealmProxy.getFieldNames();
        } else if (clazz.equals(OptimizedRouteObject.class)) {
            return OptimizedRouteObjectRealmProxy.getFieldNames();
        } else if (clazz.equals(Setting.class)) {
            return SettingRealmProxy.getFieldNames();
        } else if (clazz.equals(OptimizedRoutes.class)) {
            return OptimizedRoutesRealmProxy.getFieldNames();
        } else if (clazz.equals(Server.class)) {
            return ServerRealmProxy.getFieldNames();
        } else if (clazz.equals(SyncUploadResponse.class)) {
            return SyncUploadResponseRealmProxy.getFieldNames();
        } else if (clazz.equals(SaveBatchUserDetails.class)) {
            return SaveBatchUserDetailsRealmProxy.getFieldNames();
        } else if (clazz.equals(Answer.class)) {
            return AnswerRealmProxy.getFieldNames();
        } else if (clazz.equals(SyncStatus.class)) {
            return SyncStatusRealmProxy.getFieldNames();
        } else if (clazz.equals(ErrorLog.class)) {
            return ErrorLogRealmProxy.getFieldNames();
        } else if (clazz.equals(Container.class)) {
            return ContainerRealmProxy.getFieldNames();
        } else if (clazz.equals(SyncInfoResponse.class)) {
            return SyncInfoResponseRealmProxy.getFieldNames();
        } else if (clazz.equals(AnswerDetail.class)) {
            return AnswerDetailRealmProxy.getFieldNames();
        } else if (clazz.equals(AppVersion.class)) {
            return AppVersionRealmProxy.getFieldNames();
        } else if (clazz.equals(UserCredentials.class)) {
            return UserCredentialsRealmProxy.getFieldNames();
        } else if (clazz.equals(DataListMetaDetail.class)) {
            return DataListMetaDetailRealmProxy.getFieldNames();
        } else if (clazz.equals(DataListsDownloadedModel.class)) {
            return DataListsDownloadedModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ProjectMetaDetailModel.class)) {
            return ProjectMetaDetailModelRealmProxy.getFieldNames();
        } else if (clazz.equals(SyncResponseModel.class)) {
            return SyncResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(NetworkState.class)) {
            return NetworkStateRealmProxy.getFieldNames();
        } else if (clazz.equals(ImpersonableUsers.class)) {
            return ImpersonableUsersRealmProxy.getFieldNames();
        } else if (clazz.equals(Language.class)) {
            return LanguageRealmProxy.getFieldNames();
        } else if (clazz.equals(MediaMetaDetail.class)) {
            return MediaMetaDetailRealmProxy.getFieldNames();
        } else if (clazz.equals(Project.class)) {
            return ProjectRealmProxy.getFieldNames();
        } else if (clazz.equals(SMMediaMetaDetail.class)) {
            return SMMediaMetaDetailRealmProxy.getFieldNames();
        } else if (clazz.equals(SettingDetailModel.class)) {
            return SettingDetailModelRealmProxy.getFieldNames();
        } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
            return SMDataListLastSyncDetailRealmProxy.getFieldNames();
        } else if (clazz.equals(DataListLastSyncDetail.class)) {
            return DataListLastSyncDetailRealmProxy.getFieldNames();
        } else {
            // Reached only for a class with no branch here; a request for field names never
            // returns null or an empty list as a fallback.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to the table name its proxy reports. The name is not derived from clazz
     * in this method, for example from its simple name. It is whatever string the proxy's
     * getTableName returns.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Like every chain here, this one does not read MODEL_CLASSES. A class gets a table name
        // only because an explicit branch names it.
        if (clazz.equals(SaveBatch.class)) {
            return SaveBatchRealmProxy.getTableName();
        } else if (clazz.equals(SMDataListMetaDetail.class)) {
            return SMDataListMetaDetailRealmProxy.getTableName();
        } else if (clazz.equals(SyncLocation.class)) {
            return SyncLocationRealmProxy.getTableName();
        } else if (clazz.equals(AnswerLocation.class)) {
            return AnswerLocationRealmProxy.getTableName();
        } else if (clazz.equals(InboxMessage.class)) {
            return InboxMessageRealmProxy.getTableName();
        } else if (clazz.equals(AuthDetailModel.class)) {
            return AuthDetailModelRealmProxy.getTableName();
        } else if (clazz.equals(Image.class)) {
            return ImageRealmProxy.getTableName();
        } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
            return SMDataListsDownloadedModelRealmProxy.getTableName();
        } else if (clazz.equals(Alias.class)) {
            return AliasRealmProxy.getTableName();
        } else if (clazz.equals(OptimizedRouteObject.class)) {
            return OptimizedRouteObjectRealmProxy.getTableName();
        } else if (clazz.equals(Setting.class)) {
            return SettingRealmProxy.getTableName();
        } else if (clazz.equals(OptimizedRoutes.class)) {
            return OptimizedRoutesRealmProxy.getTableName();
        } else if (clazz.equals(Server.class)) {
            return ServerRealmProxy.getTableName();
        } else if (clazz.equals(SyncUploadResponse.class)) {
            return SyncUploadResponseRealmProxy.getTableName();
        } else if (clazz.equals(SaveBatchUserDetails.class)) {
            return SaveBatchUserDetailsRealmProxy.getTableName();
        } else if (clazz.equals(Answer.class)) {
            return AnswerRealmProxy.getTableName();
        } else if (clazz.equals(SyncStatus.class)) {
            return SyncStatusRealmProxy.getTableName();
        } else if (clazz.equals(ErrorLog.class)) {
            return ErrorLogRealmProxy.getTableName();
        } else if (clazz.equals(Container.class)) {
            return ContainerRealmProxy.getTableName();
        } else if (clazz.equals(SyncInfoResponse.class)) {
            return SyncInfoResponseRealmProxy.getTableName();
        } else if (clazz.equals(AnswerDetail.class)) {
            return AnswerDetailRealmProxy.getTableName();
        } else if (clazz.equals(AppVersion.class)) {
            return AppVersionRealmProxy.getTableName();
        } else if (clazz.equals(UserCredentials.class)) {
            return UserCredentialsRealmProxy.getTableName();
        } else if (clazz.equals(DataListMetaDetail.class)) {
            return DataListMetaDetailRealmProxy.getTableName();
        } else if (clazz.equals(DataListsDownloadedModel.class)) {
            return DataListsDownloadedModelRealmProxy.getTableName();
        } else if (clazz.equals(ProjectMetaDetailModel.class)) {
            return ProjectMetaDetailModelRealmProxy.getTableName();
        } else if (clazz.equals(SyncResponseModel.class)) {
            return SyncResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(NetworkState.class)) {
            return NetworkStateRealmProxy.getTableName();
        } else if (clazz.equals(ImpersonableUsers.class)) {
            return ImpersonableUsersRealmProxy.getTableName();
        } else if (clazz.equals(Language.class)) {
            return LanguageRealmProxy.getTableName();
        } else if (clazz.equals(MediaMetaDetail.class)) {
            return MediaMetaDetailRealmProxy.getTableName();
        } else if (clazz.equals(Project.class)) {
            return ProjectRealmProxy.getTableName();
        } else if (clazz.equals(SMMediaMetaDetail.class)) {
            return SMMediaMetaDetailRealmProxy.getTableName();
        } else if (clazz.equals(SettingDetailModel.class)) {
            return SettingDetailModelRealmProxy.getTableName();
        } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
            return SMDataListLastSyncDetailRealmProxy.getTableName();
        } else if (clazz.equals(DataListLastSyncDetail.class)) {
            return DataListLastSyncDetailRealmProxy.getTableName();
        } else {
            // Reached only for an unknown class; no default table name is produced.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object for one model, bound to a row of a realm. The realm, row, column
     * info, default-value flag and excluded-field list are not passed to the proxy constructor.
     * They are stored in the shared object context first, and the no-argument proxy constructor is
     * called while they are in place. baseRealm is typed Object and cast to BaseRealm when stored,
     * so an argument of any other type causes a ClassCastException before any proxy is built.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // Fetches the context object once and keeps it in a local variable. The set call below and
        // the clear in the finally block therefore act on the same instance, even though
        // constructors run between them.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The set call comes before checkClass and before any constructor, and it sits inside
            // the try. Every way out of the method passes through the finally block that clears
            // the context: a returned proxy, a checkClass failure, the missing-proxy exception, or
            // an exception from a constructor.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs only after the context is filled. A failure here still triggers the
            // clear below, so no realm or row reference from this call is left in the context for
            // the next one.
            checkClass(clazz);

            if (clazz.equals(SaveBatch.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // model class, then returns it typed as E. For SaveBatch, the proxy is returned as
                // a SaveBatch while its runtime class stays SaveBatchRealmProxy. For this reason
                // the object-based methods below look at the superclass of a RealmObjectProxy
                // instance to find the model.
                return clazz.cast(new SaveBatchRealmProxy());
            } else if (clazz.equals(SMDataListMetaDetail.class)) {
                return clazz.cast(new SMDataListMetaDetailRealmProxy());
            } else if (clazz.equals(SyncLocation.class)) {
                return clazz.cast(new SyncLocationRealmProxy());
            } else if (clazz.equals(AnswerLocation.class)) {
                return clazz.cast(new AnswerLocationRealmProxy());
            } else if (clazz.equals(InboxMessage.class)) {
                return clazz.cast(new InboxMessageRealmProxy());
            } else if (clazz.equals(AuthDetailModel.class)) {
                return clazz.cast(new AuthDetailModelRealmProxy());
            } else if (clazz.equals(Image.class)) {
                return clazz.cast(new ImageRealmProxy());
            } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
                return clazz.cast(new SMDataListsDownloadedModelRealmProxy());
            } else if (clazz.equals(Alias.class)) {
                return clazz.cast(new AliasRealmProxy());
            } else if (clazz.equals(OptimizedRouteObject.class)) {
                return clazz.cast(new OptimizedRouteObjectRealmProxy());
            } else if (clazz.equals(Setting.class)) {
                return clazz.cast(new SettingRealmProxy());
            } else if (clazz.equals(OptimizedRoutes.class)) {
                return clazz.cast(new OptimizedRoutesRealmProxy());
            } else if (clazz.equals(Server.class)) {
                return clazz.cast(new ServerRealmProxy());
            } else if (clazz.equals(SyncUploadResponse.class)) {
                return clazz.cast(new SyncUploadResponseRealmProxy());
            } else if (clazz.equals(SaveBatchUserDetails.class)) {
                return clazz.cast(new SaveBatchUserDetailsRealmProxy());
            } else if (clazz.equals(Answer.class)) {
                return clazz.cast(new AnswerRealmProxy());
            } else if (clazz.equals(SyncStatus.class)) {
                return clazz.cast(new SyncStatusRealmProxy());
            } else if (clazz.equals(ErrorLog.class)) {
                return clazz.cast(new ErrorLogRealmProxy());
            } else if (clazz.equals(Container.class)) {
                return clazz.cast(new ContainerRealmProxy());
            } else if (clazz.equals(SyncInfoResponse.class)) {
                return clazz.cast(new SyncInfoResponseRealmProxy());
            } else if (clazz.equals(AnswerDetail.class)) {
                return clazz.cast(new AnswerDetailRealmProxy());
            } else if (clazz.equals(AppVersion.class)) {
                return clazz.cast(new AppVersionRealmProxy());
            } else if (clazz.equals(UserCredentials.class)) {
                return clazz.cast(new UserCredentialsRealmProxy());
            } else if (clazz.equals(DataListMetaDetail.class)) {
                return clazz.cast(new DataListMetaDetailRealmProxy());
            } else if (clazz.equals(DataListsDownloadedModel.class)) {
                return clazz.cast(new DataListsDownloadedModelRealmProxy());
            } else if (clazz.equals(ProjectMetaDetailModel.class)) {
                return clazz.cast(new ProjectMetaDetailModelRealmProxy());
            } else if (clazz.equals(SyncResponseModel.class)) {
                return clazz.cast(new SyncResponseModelRealmProxy());
            } else if (clazz.equals(NetworkState.class)) {
                return clazz.cast(new NetworkStateRealmProxy());
            } else if (clazz.equals(ImpersonableUsers.class)) {
                return clazz.cast(new ImpersonableUsersRealmProxy());
            } else if (clazz.equals(Language.class)) {
                return clazz.cast(new LanguageRealmProxy());
            } else if (clazz.equals(MediaMetaDetail.class)) {
                return clazz.cast(new MediaMetaDetailRealmProxy());
            } else if (clazz.equals(Project.class)) {
                return clazz.cast(new ProjectRealmProxy());
            } else if (clazz.equals(SMMediaMetaDetail.class)) {
                return clazz.cast(new SMMediaMetaDetailRealmProxy());
            } else if (clazz.equals(SettingDetailModel.class)) {
                return clazz.cast(new SettingDetailModelRealmProxy());
            } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
                return clazz.cast(new SMDataListLastSyncDetailRealmProxy());
            } else if (clazz.equals(DataListLastSyncDetail.class)) {
                // Last constructor branch. Like the others, it runs while the context still holds
                // this call's realm and row.
                return clazz.cast(new DataListLastSyncDetailRealmProxy());
            } else {
                // Reached for a class with no branch. The exception leaves through the finally
                // block, so the context is still cleared.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally covers the return paths as well: a return inside the try still
            // runs this block before the caller receives the proxy. Without it, the realm, row and
            // column info from one call would stay in the context after the method ends.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the same read-only set on every call, not a new copy. Repeated calls therefore
        // yield the identical object, and a caller that needs to change the collection must copy
        // it first.
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates an existing one when update is true, by
     * forwarding to the proxy's copyOrUpdate. The cache, keyed by RealmModel with RealmObjectProxy
     * values, is passed on unchanged; this method neither reads nor clears it, so the caller
     * controls its lifetime. There is no checkClass step here, so the chain and its final throw
     * are the only validation.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Recovers the model class from the object. For an instance that implements
        // RealmObjectProxy the superclass is taken; otherwise the object's own class is used. An
        // unmanaged Project has class Project and routes directly, while a proxy instance
        // contributes its superclass, which must be Project for the Project branch to be taken.
        // The generic cast is unchecked and never fails at run time.
        Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // The cast (SaveBatch) obj follows a class match, so it cannot fail: obj is either a
        // SaveBatch or an instance whose superclass is SaveBatch. The update flag goes to the
        // proxy unchanged, so choosing between copy and update is entirely the caller's decision.
        if (clazz.equals(SaveBatch.class)) {
            return clazz.cast(SaveBatchRealmProxy.copyOrUpdate(realm, (SaveBatch) obj, update, cache));
        } else if (clazz.equals(SMDataListMetaDetail.class)) {
            return clazz.cast(SMDataListMetaDetailRealmProxy.copyOrUpdate(realm, (SMDataListMetaDetail) obj, update, cache));
        } else if (clazz.equals(SyncLocation.class)) {
            return clazz.cast(SyncLocationRealmProxy.copyOrUpdate(realm, (SyncLocation) obj, update, cache));
        } else if (clazz.equals(AnswerLocation.class)) {
            return clazz.cast(AnswerLocationRealmProxy.copyOrUpdate(realm, (AnswerLocation) obj, update, cache));
        } else if (clazz.equals(InboxMessage.class)) {
            return clazz.cast(InboxMessageRealmProxy.copyOrUpdate(realm, (InboxMessage) obj, update, cache));
        } else if (clazz.equals(AuthDetailModel.class)) {
            return clazz.cast(AuthDetailModelRealmProxy.copyOrUpdate(realm, (AuthDetailModel) obj, update, cache));
        } else if (clazz.equals(Image.class)) {
            return clazz.cast(ImageRealmProxy.copyOrUpdate(realm, (Image) obj, update, cache));
        } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
            return clazz.cast(SMDataListsDownloadedModelRealmProxy.copyOrUpdate(realm, (SMDataListsDownloadedModel) obj, update, cache));
        } else if (clazz.equals(Alias.class)) {
            return clazz.cast(AliasRealmProxy.copyOrUpdate(realm, (Alias) obj, update, cache));
        } else if (clazz.equals(OptimizedRouteObject.class)) {
            return clazz.cast(OptimizedRouteObjectRealmProxy.copyOrUpdate(realm, (OptimizedRouteObject) obj, update, cache));
        } else if (clazz.equals(Setting.class)) {
            return clazz.cast(SettingRealmProxy.copyOrUpdate(realm, (Setting) obj, update, cache));
        } else if (clazz.equals(OptimizedRoutes.class)) {
            return clazz.cast(OptimizedRoutesRealmProxy.copyOrUpdate(realm, (OptimizedRoutes) obj, update, cache));
        } else if (clazz.equals(Server.class)) {
            return clazz.cast(ServerRealmProxy.copyOrUpdate(realm, (Server) obj, update, cache));
        } else if (clazz.equals(SyncUploadResponse.class)) {
            return clazz.cast(SyncUploadResponseRealmProxy.copyOrUpdate(realm, (SyncUploadResponse) obj, update, cache));
        } else if (clazz.equals(SaveBatchUserDetails.class)) {
            return clazz.cast(SaveBatchUserDetailsRealmProxy.copyOrUpdate(realm, (SaveBatchUserDetails) obj, update, cache));
        } else if (clazz.equals(Answer.class)) {
            return clazz.cast(AnswerRealmProxy.copyOrUpdate(realm, (Answer) obj, update, cache));
        } else if (clazz.equals(SyncStatus.class)) {
            return clazz.cast(SyncStatusRealmProxy.copyOrUpdate(realm, (SyncStatus) obj, update, cache));
        } else if (clazz.equals(ErrorLog.class)) {
            return clazz.cast(ErrorLogRealmProxy.copyOrUpdate(realm, (ErrorLog) obj, update, cache));
        } else if (clazz.equals(Container.class)) {
            return clazz.cast(ContainerRealmProxy.copyOrUpdate(realm, (Container) obj, update, cache));
        } else if (clazz.equals(SyncInfoResponse.class)) {
            return clazz.cast(SyncInfoResponseRealmProxy.copyOrUpdate(realm, (SyncInfoResponse) obj, update, cache));
        } else if (clazz.equals(AnswerDetail.class)) {
            return clazz.cast(AnswerDetailRealmProxy.copyOrUpdate(realm, (AnswerDetail) obj, update, cache));
        } else if (clazz.equals(AppVersion.class)) {
            return clazz.cast(AppVersionRealmProxy.copyOrUpdate(realm, (AppVersion) obj, update, cache));
        } else if (clazz.equals(UserCredentials.class)) {
            return clazz.cast(UserCredentialsRealmProxy.copyOrUpdate(realm, (UserCredentials) obj, update, cache));
        } else if (clazz.equals(DataListMetaDetail.class)) {
            return clazz.cast(DataListMetaDetailRealmProxy.copyOrUpdate(realm, (DataListMetaDetail) obj, update, cache));
        } else if (clazz.equals(DataListsDownloadedModel.class)) {
            return clazz.cast(DataListsDownloadedModelRealmProxy.copyOrUpdate(realm, (DataListsDownloadedModel) obj, update, cache));
        } else if (clazz.equals(ProjectMetaDetailModel.class)) {
            return clazz.cast(ProjectMetaDetailModelRealmProxy.copyOrUpdate(realm, (ProjectMetaDetailModel) obj, update, cache));
        } else if (clazz.equals(SyncResponseModel.class)) {
            return clazz.cast(SyncResponseModelRealmProxy.copyOrUpdate(realm, (SyncResponseModel) obj, update, cache));
        } else if (clazz.equals(NetworkState.class)) {
            return clazz.cast(NetworkStateRealmProxy.copyOrUpdate(realm, (NetworkState) obj, update, cache));
        } else if (clazz.equals(ImpersonableUsers.class)) {
            return clazz.cast(ImpersonableUsersRealmProxy.copyOrUpdate(realm, (ImpersonableUsers) obj, update, cache));
        } else if (clazz.equals(Language.class)) {
            return clazz.cast(LanguageRealmProxy.copyOrUpdate(realm, (Language) obj, update, cache));
        } else if (clazz.equals(MediaMetaDetail.class)) {
            return clazz.cast(MediaMetaDetailRealmProxy.copyOrUpdate(realm, (MediaMetaDetail) obj, update, cache));
        } else if (clazz.equals(Project.class)) {
            return clazz.cast(ProjectRealmProxy.copyOrUpdate(realm, (Project) obj, update, cache));
        } else if (clazz.equals(SMMediaMetaDetail.class)) {
            return clazz.cast(SMMediaMetaDetailRealmProxy.copyOrUpdate(realm, (SMMediaMetaDetail) obj, update, cache));
        } else if (clazz.equals(SettingDetailModel.class)) {
            return clazz.cast(SettingDetailModelRealmProxy.copyOrUpdate(realm, (SettingDetailModel) obj, update, cache));
        } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
            return clazz.cast(SMDataListLastSyncDetailRealmProxy.copyOrUpdate(realm, (SMDataListLastSyncDetail) obj, update, cache));
        } else if (clazz.equals(DataListLastSyncDetail.class)) {
            // Last branch. The result is cast back to E, the type the caller's object was declared
            // with.
            return clazz.cast(DataListLastSyncDetailRealmProxy.copyOrUpdate(realm, (DataListLastSyncDetail) obj, update, cache));
        } else {
            // Reached when the recovered class matches no model, for example an object of a class
            // outside this module.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into the realm through the proxy's static insert and returns nothing. The
     * Map<RealmModel, Long> cache comes from the caller and is passed on unchanged; the collection
     * overload below creates one per call instead. Class recovery follows the same proxy-or-plain
     * rule as copyOrUpdate, and there is no checkClass step.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // The annotation sits on the declaration because the (Class<RealmModel>) cast is
        // unchecked. That cast cannot fail at run time, so an object that is not a model is caught
        // only when it falls through every equals test.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Each branch passes the object to the single-object form of the proxy's insert. Because
        // the cast follows the class match, it cannot fail.
        if (clazz.equals(SaveBatch.class)) {
            SaveBatchRealmProxy.insert(realm, (SaveBatch) object, cache);
        } else if (clazz.equals(SMDataListMetaDetail.class)) {
            SMDataListMetaDetailRealmProxy.insert(realm, (SMDataListMetaDetail) object, cache);
        } else if (clazz.equals(SyncLocation.class)) {
            SyncLocationRealmProxy.insert(realm, (SyncLocation) object, cache);
        } else if (clazz.equals(AnswerLocation.class)) {
            AnswerLocationRealmProxy.insert(realm, (AnswerLocation) object, cache);
        } else if (clazz.equals(InboxMessage.class)) {
            InboxMessageRealmProxy.insert(realm, (InboxMessage) object, cache);
        } else if (clazz.equals(AuthDetailModel.class)) {
            AuthDetailModelRealmProxy.insert(realm, (AuthDetailModel) object, cache);
        } else if (clazz.equals(Image.class)) {
            ImageRealmProxy.insert(realm, (Image) object, cache);
        } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
            SMDataListsDownloadedModelRealmProxy.insert(realm, (SMDataListsDownloadedModel) object, cache);
        } else if (clazz.equals(Alias.class)) {
            AliasRealmProxy.insert(realm, (Alias) object, cache);
        } else if (clazz.equals(OptimizedRouteObject.class)) {
            OptimizedRouteObjectRealmProxy.insert(realm, (OptimizedRouteObject) object, cache);
        } else if (clazz.equals(Setting.class)) {
            SettingRealmProxy.insert(realm, (Setting) object, cache);
        } else if (clazz.equals(OptimizedRoutes.class)) {
            OptimizedRoutesRealmProxy.insert(realm, (OptimizedRoutes) object, cache);
        } else if (clazz.equals(Server.class)) {
            ServerRealmProxy.insert(realm, (Server) object, cache);
        } else if (clazz.equals(SyncUploadResponse.class)) {
            SyncUploadResponseRealmProxy.insert(realm, (SyncUploadResponse) object, cache);
        } else if (clazz.equals(SaveBatchUserDetails.class)) {
            SaveBatchUserDetailsRealmProxy.insert(realm, (SaveBatchUserDetails) object, cache);
        } else if (clazz.equals(Answer.class)) {
            AnswerRealmProxy.insert(realm, (Answer) object, cache);
        } else if (clazz.equals(SyncStatus.class)) {
            SyncStatusRealmProxy.insert(realm, (SyncStatus) object, cache);
        } else if (clazz.equals(ErrorLog.class)) {
            ErrorLogRealmProxy.insert(realm, (ErrorLog) object, cache);
        } else if (clazz.equals(Container.class)) {
            ContainerRealmProxy.insert(realm, (Container) object, cache);
        } else if (clazz.equals(SyncInfoResponse.class)) {
            SyncInfoResponseRealmProxy.insert(realm, (SyncInfoResponse) object, cache);
        } else if (clazz.equals(AnswerDetail.class)) {
            AnswerDetailRealmProxy.insert(realm, (AnswerDetail) object, cache);
        } else if (clazz.equals(AppVersion.class)) {
            AppVersionRealmProxy.insert(realm, (AppVersion) object, cache);
        } else if (clazz.equals(UserCredentials.class)) {
            UserCredentialsRealmProxy.insert(realm, (UserCredentials) object, cache);
        } else if (clazz.equals(DataListMetaDetail.class)) {
            DataListMetaDetailRealmProxy.insert(realm, (DataListMetaDetail) object, cache);
        } else if (clazz.equals(DataListsDownloadedModel.class)) {
            DataListsDownloadedModelRealmProxy.insert(realm, (DataListsDownloadedModel) object, cache);
        } else if (clazz.equals(ProjectMetaDetailModel.class)) {
            ProjectMetaDetailModelRealmProxy.insert(realm, (ProjectMetaDetailModel) object, cache);
        } else if (clazz.equals(SyncResponseModel.class)) {
            SyncResponseModelRealmProxy.insert(realm, (SyncResponseModel) object, cache);
        } else if (clazz.equals(NetworkState.class)) {
            NetworkStateRealmProxy.insert(realm, (NetworkState) object, cache);
        } else if (clazz.equals(ImpersonableUsers.class)) {
            ImpersonableUsersRealmProxy.insert(realm, (ImpersonableUsers) object, cache);
        } else if (clazz.equals(Language.class)) {
            LanguageRealmProxy.insert(realm, (Language) object, cache);
        } else if (clazz.equals(MediaMetaDetail.class)) {
            MediaMetaDetailRealmProxy.insert(realm, (MediaMetaDetail) object, cache);
        } else if (clazz.equals(Project.class)) {
            ProjectRealmProxy.insert(realm, (Project) object, cache);
        } else if (clazz.equals(SMMediaMetaDetail.class)) {
            SMMediaMetaDetailRealmProxy.insert(realm, (SMMediaMetaDetail) object, cache);
        } else if (clazz.equals(SettingDetailModel.class)) {
            SettingDetailModelRealmProxy.insert(realm, (SettingDetailModel) object, cache);
        } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
            SMDataListLastSyncDetailRealmProxy.insert(realm, (SMDataListLastSyncDetail) object, cache);
        } else if (clazz.equals(DataListLastSyncDetail.class)) {
            // Last single-object insert branch.
            DataListLastSyncDetailRealmProxy.insert(realm, (DataListLastSyncDetail) object, cache);
        } else {
            // Reached for an object whose recovered class matches no model. Nothing has been
            // written for it at that point.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection by routing on its first element only. That element goes through
     * the single-object proxy insert; if more remain, the same iterator, already past the first
     * element, goes to the proxy's iterator-based insert. Every element must belong to the first
     * element's class. An empty collection does nothing and throws nothing, a one-element list
     * makes only the single insert, and three SaveBatch objects cause one single insert plus one
     * iterator insert covering the other two.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized from objects.size() as the starting capacity; HashMap rounds this up to a power of
        // two and resizes once the entry count passes three quarters of the capacity. For ten
        // objects the table starts at capacity 16 with a resize threshold of 12. The same map
        // instance goes to both the single insert and the iterator insert, so whatever the first
        // call puts in it is available to the second.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Guards the empty case. Without this check, iterator.next() would throw
        // NoSuchElementException on an empty collection; with it, empty input returns with no
        // writes and no exception.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is always written through the single-object overload, whatever the
            // number of elements, before the iterator overload is considered.
            if (clazz.equals(SaveBatch.class)) {
                SaveBatchRealmProxy.insert(realm, (SaveBatch) object, cache);
            } else if (clazz.equals(SMDataListMetaDetail.class)) {
                SMDataListMetaDetailRealmProxy.insert(realm, (SMDataListMetaDetail) object, cache);
            } else if (clazz.equals(SyncLocation.class)) {
                SyncLocationRealmProxy.insert(realm, (SyncLocation) object, cache);
            } else if (clazz.equals(AnswerLocation.class)) {
                AnswerLocationRealmProxy.insert(realm, (AnswerLocation) object, cache);
            } else if (clazz.equals(InboxMessage.class)) {
                InboxMessageRealmProxy.insert(realm, (InboxMessage) object, cache);
            } else if (clazz.equals(AuthDetailModel.class)) {
                AuthDetailModelRealmProxy.insert(realm, (AuthDetailModel) object, cache);
            } else if (clazz.equals(Image.class)) {
                ImageRealmProxy.insert(realm, (Image) object, cache);
            } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
                SMDataListsDownloadedModelRealmProxy.insert(realm, (SMDataListsDownloadedModel) object, cache);
            } else if (clazz.equals(Alias.class)) {
                AliasRealmProxy.insert(realm, (Alias) object, cache);
            } else if (clazz.equals(OptimizedRouteObject.class)) {
                OptimizedRouteObjectRealmProxy.insert(realm, (OptimizedRouteObject) object, cache);
            } else if (clazz.equals(Setting.class)) {
                SettingRealmProxy.insert(realm, (Setting) object, cache);
            } else if (clazz.equals(OptimizedRoutes.class)) {
                OptimizedRoutesRealmProxy.insert(realm, (OptimizedRoutes) object, cache);
            } else if (clazz.equals(Server.class)) {
                ServerRealmProxy.insert(realm, (Server) object, cache);
            } else if (clazz.equals(SyncUploadResponse.class)) {
                SyncUploadResponseRealmProxy.insert(realm, (SyncUploadResponse) object, cache);
            } else if (clazz.equals(SaveBatchUserDetails.class)) {
                SaveBatchUserDetailsRealmProxy.insert(realm, (SaveBatchUserDetails) object, cache);
            } else if (clazz.equals(Answer.class)) {
                AnswerRealmProxy.insert(realm, (Answer) object, cache);
            } else if (clazz.equals(SyncStatus.class)) {
                SyncStatusRealmProxy.insert(realm, (SyncStatus) object, cache);
            } else if (clazz.equals(ErrorLog.class)) {
                ErrorLogRealmProxy.insert(realm, (ErrorLog) object, cache);
            } else if (clazz.equals(Container.class)) {
                ContainerRealmProxy.insert(realm, (Container) object, cache);
            } else if (clazz.equals(SyncInfoResponse.class)) {
                SyncInfoResponseRealmProxy.insert(realm, (SyncInfoResponse) object, cache);
            } else if (clazz.equals(AnswerDetail.class)) {
                AnswerDetailRealmProxy.insert(realm, (AnswerDetail) object, cache);
            } else if (clazz.equals(AppVersion.class)) {
                AppVersionRealmProxy.insert(realm, (AppVersion) object, cache);
            } else if (clazz.equals(UserCredentials.class)) {
                UserCredentialsRealmProxy.insert(realm, (UserCredentials) object, cache);
            } else if (clazz.equals(DataListMetaDetail.class)) {
                DataListMetaDetailRealmProxy.insert(realm, (DataListMetaDetail) object, cache);
            } else if (clazz.equals(DataListsDownloadedModel.class)) {
                DataListsDownloadedModelRealmProxy.insert(realm, (DataListsDownloadedModel) object, cache);
            } else if (clazz.equals(ProjectMetaDetailModel.class)) {
                ProjectMetaDetailModelRealmProxy.insert(realm, (ProjectMetaDetailModel) object, cache);
            } else if (clazz.equals(SyncResponseModel.class)) {
                SyncResponseModelRealmProxy.insert(realm, (SyncResponseModel) object, cache);
            } else if (clazz.equals(NetworkState.class)) {
                NetworkStateRealmProxy.insert(realm, (NetworkState) object, cache);
            } else if (clazz.equals(ImpersonableUsers.class)) {
                ImpersonableUsersRealmProxy.insert(realm, (ImpersonableUsers) object, cache);
            } else if (clazz.equals(Language.class)) {
                LanguageRealmProxy.insert(realm, (Language) object, cache);
            } else if (clazz.equals(MediaMetaDetail.class)) {
                MediaMetaDetailRealmProxy.insert(realm, (MediaMetaDetail) object, cache);
            } else if (clazz.equals(Project.class)) {
                ProjectRealmProxy.insert(realm, (Project) object, cache);
            } else if (clazz.equals(SMMediaMetaDetail.class)) {
                SMMediaMetaDetailRealmProxy.insert(realm, (SMMediaMetaDetail) object, cache);
            } else if (clazz.equals(SettingDetailModel.class)) {
                SettingDetailModelRealmProxy.insert(realm, (SettingDetailModel) object, cache);
            } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
                SMDataListLastSyncDetailRealmProxy.insert(realm, (SMDataListLastSyncDetail) object, cache);
            } else if (clazz.equals(DataListLastSyncDetail.class)) {
                // Last branch of the first-element chain; clazz keeps its value for the second
                // chain below.
                DataListLastSyncDetailRealmProxy.insert(realm, (DataListLastSyncDetail) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // This second hasNext check separates out the one-element case. The iterator is passed
            // as it stands, so the proxy resumes at the second element and the first element is
            // never written twice.
            if(iterator.hasNext()) {
                // This chain reuses clazz from the first element and does not examine the
                // remaining elements. A later element of a different model class is still sent to
                // the first element's proxy.
                if (clazz.equals(SaveBatch.class)) {
                    // The proxy's insert is overloaded. Passing the Iterator selects the bulk
                    // form, while passing a cast model object, as in the first chain, selects the
                    // single form; the static argument type decides which form is called, at
                    // compile time.
                    SaveBatchRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SMDataListMetaDetail.class)) {
                    SMDataListMetaDetailRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SyncLocation.class)) {
                    SyncLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AnswerLocation.class)) {
                    AnswerLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InboxMessage.class)) {
                    InboxMessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AuthDetailModel.class)) {
                    AuthDetailModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Image.class)) {
                    ImageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
                    SMDataListsDownloadedModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Alias.class)) {
                    AliasRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OptimizedRouteObject.class)) {
                    OptimizedRouteObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Setting.class)) {
                    SettingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OptimizedRoutes.class)) {
                    OptimizedRoutesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Server.class)) {
                    ServerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SyncUploadResponse.class)) {
                    SyncUploadResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SaveBatchUserDetails.class)) {
                    SaveBatchUserDetailsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Answer.class)) {
                    AnswerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SyncStatus.class)) {
                    SyncStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ErrorLog.class)) {
                    ErrorLogRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Container.class)) {
                    ContainerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SyncInfoResponse.class)) {
                    SyncInfoResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AnswerDetail.class)) {
                    AnswerDetailRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AppVersion.class)) {
                    AppVersionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserCredentials.class)) {
                    UserCredentialsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DataListMetaDetail.class)) {
                    DataListMetaDetailRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DataListsDownloadedModel.class)) {
                    DataListsDownloadedModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProjectMetaDetailModel.class)) {
                    ProjectMetaDetailModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SyncResponseModel.class)) {
                    SyncResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NetworkState.class)) {
                    NetworkStateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ImpersonableUsers.class)) {
                    ImpersonableUsersRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Language.class)) {
                    LanguageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MediaMetaDetail.class)) {
                    MediaMetaDetailRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Project.class)) {
                    ProjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SMMediaMetaDetail.class)) {
                    SMMediaMetaDetailRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SettingDetailModel.class)) {
                    SettingDetailModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
                    SMDataListLastSyncDetailRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DataListLastSyncDetail.class)) {
                    // Last bulk branch. It is reached only when the first element was a
                    // DataListLastSyncDetail.
                    DataListLastSyncDetailRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Both chains test the same classes in the same order, so a class that got
                    // past the first chain's throw always finds its branch here. This throw could
                    // fire only if a class had a branch in the first chain and none in this one.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Routes the same way as the single-object insert, but forwards to the proxy's insertOrUpdate,
     * so an existing object can be updated rather than only added. How an existing object is
     * recognized is left to the proxy. The cache belongs to the caller and is passed on without
     * being read here.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // The parameter here is named obj, not object. Class recovery matches insert exactly: the
        // superclass is taken only for RealmObjectProxy instances.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // As in insert, no checkClass call precedes the chain, so an unknown class is detected
        // only at the final else.
        if (clazz.equals(SaveBatch.class)) {
            SaveBatchRealmProxy.insertOrUpdate(realm, (SaveBatch) obj, cache);
        } else if (clazz.equals(SMDataListMetaDetail.class)) {
            SMDataListMetaDetailRealmProxy.insertOrUpdate(realm, (SMDataListMetaDetail) obj, cache);
        } else if (clazz.equals(SyncLocation.class)) {
            SyncLocationRealmProxy.insertOrUpdate(realm, (SyncLocation) obj, cache);
        } else if (clazz.equals(AnswerLocation.class)) {
            AnswerLocationRealmProxy.insertOrUpdate(realm, (AnswerLocation) obj, cache);
        } else if (clazz.equals(InboxMessage.class)) {
            InboxMessageRealmProxy.insertOrUpdate(realm, (InboxMessage) obj, cache);
        } else if (clazz.equals(AuthDetailModel.class)) {
            AuthDetailModelRealmProxy.insertOrUpdate(realm, (AuthDetailModel) obj, cache);
        } else if (clazz.equals(Image.class)) {
            ImageRealmProxy.insertOrUpdate(realm, (Image) obj, cache);
        } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
            SMDataListsDownloadedModelRealmProxy.insertOrUpdate(realm, (SMDataListsDownloadedModel) obj, cache);
        } else if (clazz.equals(Alias.class)) {
            AliasRealmProxy.insertOrUpdate(realm, (Alias) obj, cache);
        } else if (clazz.equals(OptimizedRouteObject.class)) {
            OptimizedRouteObjectRealmProxy.insertOrUpdate(realm, (OptimizedRouteObject) obj, cache);
        } else if (clazz.equals(Setting.class)) {
            SettingRealmProxy.insertOrUpdate(realm, (Setting) obj, cache);
        } else if (clazz.equals(OptimizedRoutes.class)) {
            OptimizedRoutesRealmProxy.insertOrUpdate(realm, (OptimizedRoutes) obj, cache);
        } else if (clazz.equals(Server.class)) {
            ServerRealmProxy.insertOrUpdate(realm, (Server) obj, cache);
        } else if (clazz.equals(SyncUploadResponse.class)) {
            SyncUploadResponseRealmProxy.insertOrUpdate(realm, (SyncUploadResponse) obj, cache);
        } else if (clazz.equals(SaveBatchUserDetails.class)) {
            SaveBatchUserDetailsRealmProxy.insertOrUpdate(realm, (SaveBatchUserDetails) obj, cache);
        } else if (clazz.equals(Answer.class)) {
            AnswerRealmProxy.insertOrUpdate(realm, (Answer) obj, cache);
        } else if (clazz.equals(SyncStatus.class)) {
            SyncStatusRealmProxy.insertOrUpdate(realm, (SyncStatus) obj, cache);
        } else if (clazz.equals(ErrorLog.class)) {
            ErrorLogRealmProxy.insertOrUpdate(realm, (ErrorLog) obj, cache);
        } else if (clazz.equals(Container.class)) {
            ContainerRealmProxy.insertOrUpdate(realm, (Container) obj, cache);
        } else if (clazz.equals(SyncInfoResponse.class)) {
            SyncInfoResponseRealmProxy.insertOrUpdate(realm, (SyncInfoResponse) obj, cache);
        } else if (clazz.equals(AnswerDetail.class)) {
            AnswerDetailRealmProxy.insertOrUpdate(realm, (AnswerDetail) obj, cache);
        } else if (clazz.equals(AppVersion.class)) {
            AppVersionRealmProxy.insertOrUpdate(realm, (AppVersion) obj, cache);
        } else if (clazz.equals(UserCredentials.class)) {
            UserCredentialsRealmProxy.insertOrUpdate(realm, (UserCredentials) obj, cache);
        } else if (clazz.equals(DataListMetaDetail.class)) {
            DataListMetaDetailRealmProxy.insertOrUpdate(realm, (DataListMetaDetail) obj, cache);
        } else if (clazz.equals(DataListsDownloadedModel.class)) {
            DataListsDownloadedModelRealmProxy.insertOrUpdate(realm, (DataListsDownloadedModel) obj, cache);
        } else if (clazz.equals(ProjectMetaDetailModel.class)) {
            ProjectMetaDetailModelRealmProxy.insertOrUpdate(realm, (ProjectMetaDetailModel) obj, cache);
        } else if (clazz.equals(SyncResponseModel.class)) {
            SyncResponseModelRealmProxy.insertOrUpdate(realm, (SyncResponseModel) obj, cache);
        } else if (clazz.equals(NetworkState.class)) {
            NetworkStateRealmProxy.insertOrUpdate(realm, (NetworkState) obj, cache);
        } else if (clazz.equals(ImpersonableUsers.class)) {
            ImpersonableUsersRealmProxy.insertOrUpdate(realm, (ImpersonableUsers) obj, cache);
        } else if (clazz.equals(Language.class)) {
            LanguageRealmProxy.insertOrUpdate(realm, (Language) obj, cache);
        } else if (clazz.equals(MediaMetaDetail.class)) {
            MediaMetaDetailRealmProxy.insertOrUpdate(realm, (MediaMetaDetail) obj, cache);
        } else if (clazz.equals(Project.class)) {
            ProjectRealmProxy.insertOrUpdate(realm, (Project) obj, cache);
        } else if (clazz.equals(SMMediaMetaDetail.class)) {
            SMMediaMetaDetailRealmProxy.insertOrUpdate(realm, (SMMediaMetaDetail) obj, cache);
        } else if (clazz.equals(SettingDetailModel.class)) {
            SettingDetailModelRealmProxy.insertOrUpdate(realm, (SettingDetailModel) obj, cache);
        } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
            SMDataListLastSyncDetailRealmProxy.insertOrUpdate(realm, (SMDataListLastSyncDetail) obj, cache);
        } else if (clazz.equals(DataListLastSyncDetail.class)) {
            // Last single-object insertOrUpdate branch.
            DataListLastSyncDetailRealmProxy.insertOrUpdate(realm, (DataListLastSyncDetail) obj, cache);
        } else {
            // Reached for an object of a class outside the module, before any write takes place.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk counterpart of insertOrUpdate, with the same first-element routing as the collection
     * insert. The first element goes through the single-object insertOrUpdate, the rest through
     * the iterator overload of the same proxy, and an empty collection is a no-op. The two
     * collection methods differ only in which proxy method each branch calls, so a routing change
     * in one applies equally to the other.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache per call, shared by both proxy calls below and dropped when the method
        // returns, so nothing carries over between separate bulk calls.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Empty input skips everything below, so no proxy method is called and no exception is
        // thrown.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element's update goes through the single-object overload; its class then
            // decides the bulk proxy for every later element.
            if (clazz.equals(SaveBatch.class)) {
                SaveBatchRealmProxy.insertOrUpdate(realm, (SaveBatch) object, cache);
            } else if (clazz.equals(SMDataListMetaDetail.class)) {
                SMDataListMetaDetailRealmProxy.insertOrUpdate(realm, (SMDataListMetaDetail) object, cache);
            } else if (clazz.equals(SyncLocation.class)) {
                SyncLocationRealmProxy.insertOrUpdate(realm, (SyncLocation) object, cache);
            } else if (clazz.equals(AnswerLocation.class)) {
                AnswerLocationRealmProxy.insertOrUpdate(realm, (AnswerLocation) object, cache);
            } else if (clazz.equals(InboxMessage.class)) {
                InboxMessageRealmProxy.insertOrUpdate(realm, (InboxMessage) object, cache);
            } else if (clazz.equals(AuthDetailModel.class)) {
                AuthDetailModelRealmProxy.insertOrUpdate(realm, (AuthDetailModel) object, cache);
            } else if (clazz.equals(Image.class)) {
                ImageRealmProxy.insertOrUpdate(realm, (Image) object, cache);
            } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
                SMDataListsDownloadedModelRealmProxy.insertOrUpdate(realm, (SMDataListsDownloadedModel) object, cache);
            } else if (clazz.equals(Alias.class)) {
                AliasRealmProxy.insertOrUpdate(realm, (Alias) object, cache);
            } else if (clazz.equals(OptimizedRouteObject.class)) {
                OptimizedRouteObjectRealmProxy.insertOrUpdate(realm, (OptimizedRouteObject) object, cache);
            } else if (clazz.equals(Setting.class)) {
                SettingRealmProxy.insertOrUpdate(realm, (Setting) object, cache);
            } else if (clazz.equals(OptimizedRoutes.class)) {
                OptimizedRoutesRealmProxy.insertOrUpdate(realm, (OptimizedRoutes) object, cache);
            } else if (clazz.equals(Server.class)) {
                ServerRealmProxy.insertOrUpdate(realm, (Server) object, cache);
            } else if (clazz.equals(SyncUploadResponse.class)) {
                SyncUploadResponseRealmProxy.insertOrUpdate(realm, (SyncUploadResponse) object, cache);
            } else if (clazz.equals(SaveBatchUserDetails.class)) {
                SaveBatchUserDetailsRealmProxy.insertOrUpdate(realm, (SaveBatchUserDetails) object, cache);
            } else if (clazz.equals(Answer.class)) {
                AnswerRealmProxy.insertOrUpdate(realm, (Answer) object, cache);
            } else if (clazz.equals(SyncStatus.class)) {
                SyncStatusRealmProxy.insertOrUpdate(realm, (SyncStatus) object, cache);
            } else if (clazz.equals(ErrorLog.class)) {
                ErrorLogRealmProxy.insertOrUpdate(realm, (ErrorLog) object, cache);
            } else if (clazz.equals(Container.class)) {
                ContainerRealmProxy.insertOrUpdate(realm, (Container) object, cache);
            } else if (clazz.equals(SyncInfoResponse.class)) {
                SyncInfoResponseRealmProxy.insertOrUpdate(realm, (SyncInfoResponse) object, cache);
            } else if (clazz.equals(AnswerDetail.class)) {
                AnswerDetailRealmProxy.insertOrUpdate(realm, (AnswerDetail) object, cache);
            } else if (clazz.equals(AppVersion.class)) {
                AppVersionRealmProxy.insertOrUpdate(realm, (AppVersion) object, cache);
            } else if (clazz.equals(UserCredentials.class)) {
                UserCredentialsRealmProxy.insertOrUpdate(realm, (UserCredentials) object, cache);
            } else if (clazz.equals(DataListMetaDetail.class)) {
                DataListMetaDetailRealmProxy.insertOrUpdate(realm, (DataListMetaDetail) object, cache);
            } else if (clazz.equals(DataListsDownloadedModel.class)) {
                DataListsDownloadedModelRealmProxy.insertOrUpdate(realm, (DataListsDownloadedModel) object, cache);
            } else if (clazz.equals(ProjectMetaDetailModel.class)) {
                ProjectMetaDetailModelRealmProxy.insertOrUpdate(realm, (ProjectMetaDetailModel) object, cache);
            } else if (clazz.equals(SyncResponseModel.class)) {
                SyncResponseModelRealmProxy.insertOrUpdate(realm, (SyncResponseModel) object, cache);
            } else if (clazz.equals(NetworkState.class)) {
                NetworkStateRealmProxy.insertOrUpdate(realm, (NetworkState) object, cache);
            } else if (clazz.equals(ImpersonableUsers.class)) {
                ImpersonableUsersRealmProxy.insertOrUpdate(realm, (ImpersonableUsers) object, cache);
            } else if (clazz.equals(Language.class)) {
                LanguageRealmProxy.insertOrUpdate(realm, (Language) object, cache);
            } else if (clazz.equals(MediaMetaDetail.class)) {
                MediaMetaDetailRealmProxy.insertOrUpdate(realm, (MediaMetaDetail) object, cache);
            } else if (clazz.equals(Project.class)) {
                ProjectRealmProxy.insertOrUpdate(realm, (Project) object, cache);
            } else if (clazz.equals(SMMediaMetaDetail.class)) {
                SMMediaMetaDetailRealmProxy.insertOrUpdate(realm, (SMMediaMetaDetail) object, cache);
            } else if (clazz.equals(SettingDetailModel.class)) {
                SettingDetailModelRealmProxy.insertOrUpdate(realm, (SettingDetailModel) object, cache);
            } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
                SMDataListLastSyncDetailRealmProxy.insertOrUpdate(realm, (SMDataListLastSyncDetail) object, cache);
            } else if (clazz.equals(DataListLastSyncDetail.class)) {
                // Last branch of the first-element chain for insertOrUpdate.
                DataListLastSyncDetailRealmProxy.insertOrUpdate(realm, (DataListLastSyncDetail) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // When the collection held a single element, this check is false and the method ends
            // after the one update.
            if(iterator.hasNext()) {
                // Reuses the first element's clazz. Later elements are not checked here and go to
                // the same proxy whatever their class.
                if (clazz.equals(SaveBatch.class)) {
                    // The Iterator argument selects the bulk overload of insertOrUpdate on the
                    // proxy, which continues from the second element.
                    SaveBatchRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SMDataListMetaDetail.class)) {
                    SMDataListMetaDetailRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SyncLocation.class)) {
                    SyncLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AnswerLocation.class)) {
                    AnswerLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InboxMessage.class)) {
                    InboxMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AuthDetailModel.class)) {
                    AuthDetailModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Image.class)) {
                    ImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
                    SMDataListsDownloadedModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Alias.class)) {
                    AliasRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OptimizedRouteObject.class)) {
                    OptimizedRouteObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Setting.class)) {
                    SettingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OptimizedRoutes.class)) {
                    OptimizedRoutesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Server.class)) {
                    ServerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SyncUploadResponse.class)) {
                    SyncUploadResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SaveBatchUserDetails.class)) {
                    SaveBatchUserDetailsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Answer.class)) {
                    AnswerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SyncStatus.class)) {
                    SyncStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ErrorLog.class)) {
                    ErrorLogRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Container.class)) {
                    ContainerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SyncInfoResponse.class)) {
                    SyncInfoResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AnswerDetail.class)) {
                    AnswerDetailRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AppVersion.class)) {
                    AppVersionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserCredentials.class)) {
                    UserCredentialsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DataListMetaDetail.class)) {
                    DataListMetaDetailRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DataListsDownloadedModel.class)) {
                    DataListsDownloadedModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ProjectMetaDetailModel.class)) {
                    ProjectMetaDetailModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SyncResponseModel.class)) {
                    SyncResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NetworkState.class)) {
                    NetworkStateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ImpersonableUsers.class)) {
                    ImpersonableUsersRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Language.class)) {
                    LanguageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MediaMetaDetail.class)) {
                    MediaMetaDetailRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Project.class)) {
                    ProjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SMMediaMetaDetail.class)) {
                    SMMediaMetaDetailRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SettingDetailModel.class)) {
                    SettingDetailModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
                    SMDataListLastSyncDetailRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DataListLastSyncDetail.class)) {
                    DataListLastSyncDetailRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Unreachable for any class that passed the first chain, since both chains
                    // list the same classes.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates a realm object from an org.json JSONObject through the proxy's
     * createOrUpdateUsingJsonObject, passing update through unchanged. JSONException is declared
     * so that a parse or type error raised by the proxy reaches the caller unchanged; this method
     * catches nothing. Here the class comes from the caller, not from an object, and checkClass
     * runs first, as in the schema methods.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        // The proxy's result is cast to E with clazz.cast. The caller therefore receives an object
        // checked at run time against the class it asked for.
        if (clazz.equals(SaveBatch.class)) {
            return clazz.cast(SaveBatchRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SMDataListMetaDetail.class)) {
            return clazz.cast(SMDataListMetaDetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SyncLocation.class)) {
            return clazz.cast(SyncLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AnswerLocation.class)) {
            return clazz.cast(AnswerLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(InboxMessage.class)) {
            return clazz.cast(InboxMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AuthDetailModel.class)) {
            return clazz.cast(AuthDetailModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Image.class)) {
            return clazz.cast(ImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
            return clazz.cast(SMDataListsDownloadedModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Alias.class)) {
            return clazz.cast(AliasRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OptimizedRouteObject.class)) {
            return clazz.cast(OptimizedRouteObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Setting.class)) {
            return clazz.cast(SettingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OptimizedRoutes.class)) {
            return clazz.cast(OptimizedRoutesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Server.class)) {
            return clazz.cast(ServerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SyncUploadResponse.class)) {
            return clazz.cast(SyncUploadResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SaveBatchUserDetails.class)) {
            return clazz.cast(SaveBatchUserDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Answer.class)) {
            return clazz.cast(AnswerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SyncStatus.class)) {
            return clazz.cast(SyncStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ErrorLog.class)) {
            return clazz.cast(ErrorLogRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Container.class)) {
            return clazz.cast(ContainerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SyncInfoResponse.class)) {
            return clazz.cast(SyncInfoResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AnswerDetail.class)) {
            return clazz.cast(AnswerDetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AppVersion.class)) {
            return clazz.cast(AppVersionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserCredentials.class)) {
            return clazz.cast(UserCredentialsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DataListMetaDetail.class)) {
            return clazz.cast(DataListMetaDetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DataListsDownloadedModel.class)) {
            return clazz.cast(DataListsDownloadedModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProjectMetaDetailModel.class)) {
            return clazz.cast(ProjectMetaDetailModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SyncResponseModel.class)) {
            return clazz.cast(SyncResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NetworkState.class)) {
            return clazz.cast(NetworkStateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ImpersonableUsers.class)) {
            return clazz.cast(ImpersonableUsersRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Language.class)) {
            return clazz.cast(LanguageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MediaMetaDetail.class)) {
            return clazz.cast(MediaMetaDetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Project.class)) {
            return clazz.cast(ProjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SMMediaMetaDetail.class)) {
            return clazz.cast(SMMediaMetaDetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SettingDetailModel.class)) {
            return clazz.cast(SettingDetailModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
            return clazz.cast(SMDataListLastSyncDetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DataListLastSyncDetail.class)) {
            return clazz.cast(DataListLastSyncDetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // The missing-proxy exception is unchecked, so it is thrown even though the method
            // declares only JSONException.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from an android.util.JsonReader through the proxy's createUsingJsonStream.
     * Unlike the JSONObject variant, it has no update flag to pass. The reader is read by the
     * proxy, not by this method, which only selects the branch; an IOException from the reader
     * propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // checkClass runs before the reader is touched, so for a class it rejects, the stream has
        // not been read by any proxy.
        checkClass(clazz);

        // The same reader instance goes to whichever proxy matches, and only one proxy is ever
        // called per invocation.
        if (clazz.equals(SaveBatch.class)) {
            return clazz.cast(SaveBatchRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SMDataListMetaDetail.class)) {
            return clazz.cast(SMDataListMetaDetailRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SyncLocation.class)) {
            return clazz.cast(SyncLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AnswerLocation.class)) {
            return clazz.cast(AnswerLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(InboxMessage.class)) {
            return clazz.cast(InboxMessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AuthDetailModel.class)) {
            return clazz.cast(AuthDetailModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Image.class)) {
            return clazz.cast(ImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
            return clazz.cast(SMDataListsDownloadedModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Alias.class)) {
            return clazz.cast(AliasRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OptimizedRouteObject.class)) {
            return clazz.cast(OptimizedRouteObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Setting.class)) {
            return clazz.cast(SettingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OptimizedRoutes.class)) {
            return clazz.cast(OptimizedRoutesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Server.class)) {
            return clazz.cast(ServerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SyncUploadResponse.class)) {
            return clazz.cast(SyncUploadResponseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SaveBatchUserDetails.class)) {
            return clazz.cast(SaveBatchUserDetailsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Answer.class)) {
            return clazz.cast(AnswerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SyncStatus.class)) {
            return clazz.cast(SyncStatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ErrorLog.class)) {
            return clazz.cast(ErrorLogRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Container.class)) {
            return clazz.cast(ContainerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SyncInfoResponse.class)) {
            return clazz.cast(SyncInfoResponseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AnswerDetail.class)) {
            return clazz.cast(AnswerDetailRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AppVersion.class)) {
            return clazz.cast(AppVersionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserCredentials.class)) {
            return clazz.cast(UserCredentialsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DataListMetaDetail.class)) {
            return clazz.cast(DataListMetaDetailRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DataListsDownloadedModel.class)) {
            return clazz.cast(DataListsDownloadedModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProjectMetaDetailModel.class)) {
            return clazz.cast(ProjectMetaDetailModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SyncResponseModel.class)) {
            return clazz.cast(SyncResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NetworkState.class)) {
            return clazz.cast(NetworkStateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ImpersonableUsers.class)) {
            return clazz.cast(ImpersonableUsersRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Language.class)) {
            return clazz.cast(LanguageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MediaMetaDetail.class)) {
            return clazz.cast(MediaMetaDetailRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Project.class)) {
            return clazz.cast(ProjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SMMediaMetaDetail.class)) {
            return clazz.cast(SMMediaMetaDetailRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SettingDetailModel.class)) {
            return clazz.cast(SettingDetailModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
            return clazz.cast(SMDataListLastSyncDetailRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DataListLastSyncDetail.class)) {
            return clazz.cast(DataListLastSyncDetailRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Thrown before any proxy reads from the stream. It is unchecked, unlike the declared
            // IOException.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces an unmanaged copy of a realm object by calling the proxy's createDetachedCopy with
     * a starting depth of 0 and the caller's maxDepth. The cache, mapping RealmModel to
     * RealmObjectProxy.CacheData, is passed on unchanged, so the caller controls its lifetime. No
     * checkClass step is made.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(SaveBatch.class)) {
            // The literal 0 is the depth of realmObject itself. The proxy starts counting there
            // and receives the caller's maxDepth unchanged as the limit.
            return clazz.cast(SaveBatchRealmProxy.createDetachedCopy((SaveBatch) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SMDataListMetaDetail.class)) {
            return clazz.cast(SMDataListMetaDetailRealmProxy.createDetachedCopy((SMDataListMetaDetail) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SyncLocation.class)) {
            return clazz.cast(SyncLocationRealmProxy.createDetachedCopy((SyncLocation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AnswerLocation.class)) {
            return clazz.cast(AnswerLocationRealmProxy.createDetachedCopy((AnswerLocation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(InboxMessage.class)) {
            return clazz.cast(InboxMessageRealmProxy.createDetachedCopy((InboxMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AuthDetailModel.class)) {
            return clazz.cast(AuthDetailModelRealmProxy.createDetachedCopy((AuthDetailModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Image.class)) {
            return clazz.cast(ImageRealmProxy.createDetachedCopy((Image) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SMDataListsDownloadedModel.class)) {
            return clazz.cast(SMDataListsDownloadedModelRealmProxy.createDetachedCopy((SMDataListsDownloadedModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Alias.class)) {
            return clazz.cast(AliasRealmProxy.createDetachedCopy((Alias) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OptimizedRouteObject.class)) {
            return clazz.cast(OptimizedRouteObjectRealmProxy.createDetachedCopy((OptimizedRouteObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Setting.class)) {
            return clazz.cast(SettingRealmProxy.createDetachedCopy((Setting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OptimizedRoutes.class)) {
            return clazz.cast(OptimizedRoutesRealmProxy.createDetachedCopy((OptimizedRoutes) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Server.class)) {
            return clazz.cast(ServerRealmProxy.createDetachedCopy((Server) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SyncUploadResponse.class)) {
            return clazz.cast(SyncUploadResponseRealmProxy.createDetachedCopy((SyncUploadResponse) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SaveBatchUserDetails.class)) {
            return clazz.cast(SaveBatchUserDetailsRealmProxy.createDetachedCopy((SaveBatchUserDetails) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Answer.class)) {
            return clazz.cast(AnswerRealmProxy.createDetachedCopy((Answer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SyncStatus.class)) {
            return clazz.cast(SyncStatusRealmProxy.createDetachedCopy((SyncStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ErrorLog.class)) {
            return clazz.cast(ErrorLogRealmProxy.createDetachedCopy((ErrorLog) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Container.class)) {
            return clazz.cast(ContainerRealmProxy.createDetachedCopy((Container) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SyncInfoResponse.class)) {
            return clazz.cast(SyncInfoResponseRealmProxy.createDetachedCopy((SyncInfoResponse) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AnswerDetail.class)) {
            return clazz.cast(AnswerDetailRealmProxy.createDetachedCopy((AnswerDetail) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AppVersion.class)) {
            return clazz.cast(AppVersionRealmProxy.createDetachedCopy((AppVersion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserCredentials.class)) {
            return clazz.cast(UserCredentialsRealmProxy.createDetachedCopy((UserCredentials) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DataListMetaDetail.class)) {
            return clazz.cast(DataListMetaDetailRealmProxy.createDetachedCopy((DataListMetaDetail) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DataListsDownloadedModel.class)) {
            return clazz.cast(DataListsDownloadedModelRealmProxy.createDetachedCopy((DataListsDownloadedModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProjectMetaDetailModel.class)) {
            return clazz.cast(ProjectMetaDetailModelRealmProxy.createDetachedCopy((ProjectMetaDetailModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SyncResponseModel.class)) {
            return clazz.cast(SyncResponseModelRealmProxy.createDetachedCopy((SyncResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NetworkState.class)) {
            return clazz.cast(NetworkStateRealmProxy.createDetachedCopy((NetworkState) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ImpersonableUsers.class)) {
            return clazz.cast(ImpersonableUsersRealmProxy.createDetachedCopy((ImpersonableUsers) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Language.class)) {
            return clazz.cast(LanguageRealmProxy.createDetachedCopy((Language) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MediaMetaDetail.class)) {
            return clazz.cast(MediaMetaDetailRealmProxy.createDetachedCopy((MediaMetaDetail) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Project.class)) {
            return clazz.cast(ProjectRealmProxy.createDetachedCopy((Project) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SMMediaMetaDetail.class)) {
            return clazz.cast(SMMediaMetaDetailRealmProxy.createDetachedCopy((SMMediaMetaDetail) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SettingDetailModel.class)) {
            return clazz.cast(SettingDetailModelRealmProxy.createDetachedCopy((SettingDetailModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SMDataListLastSyncDetail.class)) {
            return clazz.cast(SMDataListLastSyncDetailRealmProxy.createDetachedCopy((SMDataListLastSyncDetail) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DataListLastSyncDetail.class)) {
            // Last branch. Like every other branch, it starts at depth 0 with the caller's limit.
            return clazz.cast(DataListLastSyncDetailRealmProxy.createDetachedCopy((DataListLastSyncDetail) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass of realmObject is not a model, for instance when a plain
            // unmanaged object is passed instead of a proxy instance.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // Answers a fixed true. No argument or state can change it, so every caller gets the same
        // answer from this module.
        return true;
    }

}

/*
 * Dagger Binding that builds NotificationStatisticsServiceImpl instances for the object graph.
 * attach must run first: it looks up bindings for Context, PushNotificationStatisticsAPI and
 * AuthorizationService by their key strings. getDependencies reports the first two as constructor
 * needs and the third as a members-injection need. get then calls the constructor with the two
 * provided values and fills the AuthorizationService field through injectMembers before returning.
 */
package com.dorrodor.core.statistics.notificationStat;

import android.content.Context;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.notificationsStat.PushNotificationStatisticsAPI;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link Binding} for {@link NotificationStatisticsServiceImpl}
 *
 */
public final class NotificationStatisticsServiceImpl$$InjectAdapter extends Binding<NotificationStatisticsServiceImpl>
		implements Provider<NotificationStatisticsServiceImpl>, MembersInjector<NotificationStatisticsServiceImpl> {
	private Binding<Context> parameter_context;
	private Binding<PushNotificationStatisticsAPI> parameter_pushNotificationStatisticsAPI;
	private Binding<AuthorizationService> field_mAuthorizationService;

	/**
	 * Creates a new binding to {@link NotificationStatisticsServiceImpl}
	 */
	public NotificationStatisticsServiceImpl$$InjectAdapter() {
		// Passes the provide key, the members key, false for the singleton flag and the class as
		// the requirer. Because the flag is false, each get call builds a new instance.
		super("com.dorrodor.core.statistics.notificationStat.NotificationStatisticsServiceImpl",
				"members/com.dorrodor.core.statistics.notificationStat.NotificationStatisticsServiceImpl", false,
				NotificationStatisticsServiceImpl.class);
	}

	/**
	 * Attach method called by Dagger to attach to the object graph.
	 */
	@Override
	public void attach(Linker linker) {
		// Each lookup names the required type by its key string and uses this class's loader.
		// Until attach has run, all three binding fields are null and get would fail.
		parameter_context = (Binding<Context>) linker.requestBinding("android.content.Context",
				NotificationStatisticsServiceImpl.class,
				NotificationStatisticsServiceImpl$$InjectAdapter.class.getClassLoader());
		parameter_pushNotificationStatisticsAPI = (Binding<PushNotificationStatisticsAPI>) linker.requestBinding(
				"com.dorrodor.core.api.notificationsStat.PushNotificationStatisticsAPI",
				NotificationStatisticsServiceImpl.class,
				NotificationStatisticsServiceImpl$$InjectAdapter.class.getClassLoader());
		field_mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding(
				"com.dorrodor.core.api.auth.AuthorizationService", NotificationStatisticsServiceImpl.class,
				NotificationStatisticsServiceImpl$$InjectAdapter.class.getClassLoader());
	}

	/**
	 * Used internally to fetch object dependencies.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		getBindings.add(parameter_context);
		getBindings.add(parameter_pushNotificationStatisticsAPI);
		// AuthorizationService goes in the members set because it is assigned to a field after
		// construction, not passed to the constructor.
		injectMembersBindings.add(field_mAuthorizationService);
	}

	/**
	 * Returns a fully injected instance of {@link NotificationStatisticsServiceImpl}.
	 *
	 * @return A fully injected instance of {@link NotificationStatisticsServiceImpl}.
	 */
	@Override
	public NotificationStatisticsServiceImpl get() {
		NotificationStatisticsServiceImpl result = new NotificationStatisticsServiceImpl(
				parameter_context.get(), 
				parameter_pushNotificationStatisticsAPI.get());
		// Field injection happens only after the constructor returns, so the constructor cannot
		// use mAuthorizationService.
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance.
	 */
	@Override
	public void injectMembers(NotificationStatisticsServiceImpl object) {
		// Writes the package-visible field directly, which works because this class sits in the
		// same package.
		object.mAuthorizationService = field_mAuthorizationService.get();
	}
}
